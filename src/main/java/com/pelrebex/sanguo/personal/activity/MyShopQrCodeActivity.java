/*
 * Shows a shop QR code. start packs a title and a code into the intent, and onCreate reads both
 * back and sets the title. It then passes the code to initView, which encodes it into a bitmap
 * shown in ivQrCode.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class MyShopQrCodeActivity extends BaseActivity {

    public static void start(Context context, String title, String code) {
        Intent intent = new Intent(context, MyShopQrCodeActivity.class);
        // These two extra keys must match the ones read back in onCreate.
        intent.putExtra("com.pelrebex.sanguo.personal.one", title);
        intent.putExtra("com.pelrebex.sanguo.personal.two", code);
        context.startActivity(intent);
    }

    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getCustomToolbar().enableBackButton();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);

        String title = getIntent().getStringExtra("com.pelrebex.sanguo.personal.one");
        String code = getIntent().getStringExtra("com.pelrebex.sanguo.personal.two");
        setTitle(title);

        initView(code);
    }

    private void initView(String code) {

        // The code is inserted into the UrlCenter.SHARE_QR_CODE format string, and that full text
        // is what the QR image encodes.
        String data = String.format(UrlCenter.SHARE_QR_CODE, code);
        // Width and height are both 170dp converted to pixels, giving a square image; no logo
        // bitmap is passed.
        Bitmap mBitmap = CodeUtils.createImage(data, ViewUtils.dip2px(170), ViewUtils.dip2px(170), null);
        ivQrCode.setImageBitmap(mBitmap);
    }

    @Override
    public View createDataView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.act_qrcode, null);
        return contentView;
    }

}
