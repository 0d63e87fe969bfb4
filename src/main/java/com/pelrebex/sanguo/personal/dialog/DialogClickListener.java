/*
 * Callback BackgroundDialog calls with the tapped confirm view, after closing itself.
 */
package com.pelrebex.sanguo.personal.dialog;

import android.view.View;

/**
 * 对话框确认按钮的点击回调
 */
public interface DialogClickListener {
    void onClick(View v);
}
