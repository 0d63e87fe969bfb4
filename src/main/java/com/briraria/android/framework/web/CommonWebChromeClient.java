/*
 * Connects a WebView file input to an Android picker. onShowFileChooser stores the page's callback
 * and starts the chooser intent from the fragment. The picked URIs, or null, only reach the page
 * if the fragment forwards its onActivityResult here.
 */
package com.briraria.android.framework.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.briraria.android.baseuicomponent.fragment.BaseFragment;

/**
 * 网页中的文件选择(input type=file): 由所在的Fragment打开选择页面, 选择结果经onActivityResult
 * 传回网页。
 */
public class CommonWebChromeClient extends WebChromeClient implements ActivityResultTransferable {

    /**
     * 打开文件选择页面的请求码
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 0x3001;

    private BaseFragment mAttachFragment;
    /**
     * At most one callback is pending at a time; it is null when no chooser is open.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    public CommonWebChromeClient(BaseFragment attachFragment) {
        mAttachFragment = attachFragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // 上一次的选择还没有结果时先结束它, 否则网页不会再响应选择
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        try {
            mAttachFragment.startActivityForResult(fileChooserParams.createIntent(), REQUEST_CODE_FILE_CHOOSER);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the intent, the callback is dropped, and false tells the
            // WebView that this client didn't take the request.
            mFilePathCallback = null;
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or results arriving with no pending callback, are
        // ignored.
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || mFilePathCallback == null) {
            return;
        }
        Uri[] result = null;
        // Any result code other than OK sends null, which the page sees as no file chosen. The
        // callback is cleared afterwards so a stray result can't answer twice.
        if (resultCode == Activity.RESULT_OK) {
            result = FileChooserParams.parseResult(resultCode, data);
        }
        mFilePathCallback.onReceiveValue(result);
        mFilePathCallback = null;
    }
}
