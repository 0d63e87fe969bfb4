/*
 * Opens one url in the common web page under its own activity class, with no home url and no
 * search flag.
 */
package com.pelrebex.sanguo.common.web;

import android.content.Context;
import android.content.Intent;

/**
 * Shows a link of the goods pages (a "diy" ad link) as a web page.
 */
public class WebActivity extends CommonWebViewActivity {

    public static void starter(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }
}
