/*
 * Starts a call screen by opening startTel + tel with ACTION_VIEW; for example, the prefix "tel:"
 * and the number "123" give "tel:123". An empty number shows a one-button notice dialog instead.
 */
package com.pelrebex.sanguo.personal.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.widgets.dialog.SimpleDialog;
import com.briraria.android.frameworkbase.utils.StringUtil;

public class IntentUtil {

    /**
     * 拨打电话
     */
    public static void call(Activity context, String name, String startTel, String tel) {
        if (StringUtil.isEmpty(tel)) {
            SimpleDialog.singleBtnShow(context, SimpleDialog.SimpleContent.setSingleContent("提示", context.getString(R.string.fans_no_tel), "知道了"), null);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(startTel + tel));
            context.startActivity(intent);
        }
    }
}
