/*
 * Base screen for sharing. onCreate sets the subclass's view as the content. onActivityResult
 * passes every result on to the UMeng share API for this activity, which is how the SDK learns how
 * a share it started ended.
 */
package com.pelrirex.youmengsharelib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.socialize.UMShareAPI;

/**
 * A screen that shares: shows the view the subclass makes and hands activity results to the share
 * SDK, which gets the answer of the share target that way.
 */
public abstract class BaseSharePlatformActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateShareView());
    }

    protected abstract View onCreateShareView();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
