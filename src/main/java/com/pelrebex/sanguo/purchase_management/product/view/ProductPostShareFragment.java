/*
 * Builds a shareable poster in two stages: onCreateView fills the on-screen layout from the values
 * passed to the constructor, and drawPoster later renders that laid-out view into a bitmap. Every
 * share button and the save button go through drawPoster, so the output is exactly what is on
 * screen at the moment of the tap, including the placeholder if the picture has not loaded yet.
 * The poster values are kept only in fields, not in the fragment arguments.
 */
package com.pelrebex.sanguo.purchase_management.product.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrirex.youmengsharelib.ShareData;
import com.pelrirex.youmengsharelib.ShareHelper;
import com.pelrirex.youmengsharelib.ShareListener;
import com.pelrirex.youmengsharelib.SharePlatform;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.purchase_management.product.model.MaterialProductInfo;
import com.pelrebex.sanguo.utils.ImageUtil;
import com.briraria.android.frameworkbase.dialog.base.CenterDialogFragment;

/**
 * Poster of a product material: the material's picture, the product name and the shop's product
 * QR code, drawn into one image that can be shared to WeChat friends, moments or WeChat Work, or
 * saved to the album.
 */
public class ProductPostShareFragment extends CenterDialogFragment implements View.OnClickListener {

    private String mImageUrl;
    private MaterialProductInfo mProductInfo;
    /**
     * Shown as given; this class neither copies nor recycles it.
     */
    private Bitmap mCodeBitmap;

    /**
     * The view rendered into the poster bitmap; null before onCreateView and after onDestroyView.
     */
    private View itemPoster;

    /**
     * Used by the framework on re-creation; the poster then shows no picture, name or code.
     */
    public ProductPostShareFragment() {
    }

    /**
     * @param imageUrl    the picture shown on the poster
     * @param productInfo the product whose name the poster shows
     * @param codeBitmap  the product's QR code
     */
    public ProductPostShareFragment(String imageUrl, MaterialProductInfo productInfo, Bitmap codeBitmap) {
        mImageUrl = imageUrl;
        mProductInfo = productInfo;
        mCodeBitmap = codeBitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_product_post_share, null, false);
        itemPoster = view.findViewById(R.id.itemPoster);
        ImageView ivPosterImage = view.findViewById(R.id.ivPosterImage);
        TextView tvPosterName = view.findViewById(R.id.tvPosterName);
        ImageView ivPosterCode = view.findViewById(R.id.ivPosterCode);
        // Each part is optional; a null value leaves that view as the layout defines it.
        if (mImageUrl != null) {
            // The same icon is shown while loading and on failure, so a broken address still gives
            // a poster with the picture slot filled.
            Glide.with(getContext()).load(mImageUrl).placeholder(R.drawable.icon_def).error(R.drawable.icon_def).into(ivPosterImage);
        }
        if (mProductInfo != null) {
            tvPosterName.setText(mProductInfo.getName());
        }
        if (mCodeBitmap != null) {
            ivPosterCode.setImageBitmap(mCodeBitmap);
        }
        view.findViewById(R.id.btnClose).setOnClickListener(this);
        view.findViewById(R.id.shareClFriends).setOnClickListener(this);
        view.findViewById(R.id.shareClFriendsCircle).setOnClickListener(this);
        view.findViewById(R.id.shareWechatWork).setOnClickListener(this);
        view.findViewById(R.id.shareClSave).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.shareClFriends:
                share(ShareTarget.FRIENDS);
                break;
            case R.id.shareClFriendsCircle:
                share(ShareTarget.MOMENTS);
                break;
            case R.id.shareWechatWork:
                share(ShareTarget.WECHAT_WORK);
                break;
            case R.id.shareClSave:
                // Saving and sharing both draw a new bitmap on every tap, so a picture that loaded
                // in the meantime is included.
                Bitmap poster = drawPoster();
                if (poster != null) {
                    // The file name is the current time in milliseconds plus ".jpg", so repeated
                    // saves get different names unless two fall in the same millisecond.
                    ImageUtil.savePicture(getActivity(), poster, System.currentTimeMillis() + ".jpg");
                }
                break;
            default:
                break;
        }
    }

    private enum ShareTarget {FRIENDS, MOMENTS, WECHAT_WORK}

    private void share(ShareTarget target) {
        Bitmap poster = drawPoster();
        // When the poster has no size yet, nothing is shared and no message is shown.
        if (poster == null) {
            return;
        }
        ShareData shareData = new ShareData();
        shareData.setImageBitmap(poster);
        switch (target) {
            case FRIENDS:
                ShareHelper.shareWechat(getActivity(), shareData, shareListener);
                break;
            case MOMENTS:
                ShareHelper.shareImgWechatMoments(getActivity(), shareData, shareListener);
                break;
            case WECHAT_WORK:
                ShareHelper.shareIMGWechatWork(getActivity(), shareData, shareListener);
                break;
        }
    }

    /**
     * Draws the poster as it is laid out on screen; null while it has no size yet.
     */
    private Bitmap drawPoster() {
        // Bitmap.createBitmap rejects a zero width or height, so this check has to come first.
        if (itemPoster == null || itemPoster.getWidth() <= 0 || itemPoster.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 uses four bytes per pixel, so a 1000 by 1500 poster takes 6,000,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(itemPoster.getWidth(), itemPoster.getHeight(), Bitmap.Config.ARGB_8888);
        itemPoster.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * One listener serves all three targets; each outcome only shows a short toast and leaves the
     * dialog open.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void onShareSuccess(Activity activity, SharePlatform platform) {
            ToastUtils.toastShort("分享成功");
        }

        @Override
        public void onShareFailed(Activity activity, SharePlatform platform) {
            ToastUtils.toastShort("分享失败");
        }

        @Override
        public void onShareCancel(Activity activity, SharePlatform platform) {
            ToastUtils.toastShort("取消分享");
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference makes drawPoster return null instead of drawing a detached view,
        // and stops this fragment from holding on to the old view.
        itemPoster = null;
    }
}
