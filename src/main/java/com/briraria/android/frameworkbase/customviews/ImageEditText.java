/*
 * An EditText that turns markup of the form <<<path>>> into inline images decoded from file paths,
 * and appends the rest as plain text. setContent works through the string by recursion. It appends
 * the text before the next marker, decodes the path between the markers with BitmapUtil at the
 * requested size, then continues on the remainder. Each image chunk keeps its marker text beneath
 * an ImageSpan. If a listener is set before the chunk is appended, a ClickableSpan reports the
 * path.
 */
package com.briraria.android.frameworkbase.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.briraria.android.frameworkbase.R;
import com.briraria.android.frameworkbase.utils.BitmapUtil;

public class ImageEditText extends EditText {

    private static final String TAG = "ImageEditText";

    /**
     * Requested decode size in pixels. The default is 400, and XML attributes can override it.
     */
    private int mReqImgWidth = 400;
    private int mReqImgHeight = 400;
    /**
     * Stays null until a non-null listener is set. The setter ignores null.
     */
    private OnImageClickedListener mImageListener = null;

    /**
     * Both markers are 3 characters long. setContent's offset of 3 depends on that.
     */
    public static final String IMG_START = "<<<";
    public static final String IMG_END = ">>>";

    public ImageEditText(Context context, AttributeSet attr) {
        super(context, attr);

        if (attr != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attr, R.styleable.ImageEditText);
            mReqImgWidth = (int) typedArray.getDimension(R.styleable.ImageEditText_request_width, 400);
            mReqImgHeight = (int) typedArray.getDimension(R.styleable.ImageEditText_request_height, 400);
            typedArray.recycle();
        }
    }

    public void setContent(String content) {
        // Null or empty input returns at once. This also ends the recursion.
        if (TextUtils.isEmpty(content)) return;

        int index = content.indexOf(IMG_START);
        // Without an opening marker the whole string is appended as text.
        if (index < 0) index = content.length();

        String string1 = content.substring(0, index);
        Log.e(TAG, "String1 == " + string1);
        append(string1);

        content = content.substring(index, content.length());
        Log.e(TAG, "content == " + content);
        if (TextUtils.isEmpty(content)) return;

        int index2 = content.indexOf(IMG_END);
        // 3 is the length of IMG_START and IMG_END. Without a closing IMG_END, the rest is
        // appended as plain text.
        if (index2 < 0) {
            append(content);
            return;
        }
        // Example: "hi<<<a.png>>>there" appends "hi" and leaves "<<<a.png>>>there". index2 is 8,
        // so the path is substring(3, 8), which is "a.png", and the remainder from 11 is "there".
        String string2 = content.substring(3, index2);
        Log.e(TAG, "String2 == " + string2);
        appendImage(string2);

        content = content.substring(index2 + 3, content.length());
        Log.e(TAG, "content == " + content);

        // Recursion goes one level deeper for each image marker.
        setContent(content);
    }

    public class MyClickableSpan extends ClickableSpan {
        String imgSrc;

        MyClickableSpan(String src) {
            imgSrc = src;
        }

        @Override
        public void onClick(View widget) {
            // The listener is read when the click happens. The span itself exists only if a
            // listener was set when the image was appended.
            if (mImageListener != null) {
                if (!TextUtils.isEmpty(imgSrc)) {
                    mImageListener.onImageClicked(imgSrc);
                }
            }
        }
    }

    private void appendImage(String path) {
        // An empty path between the markers appends nothing, not even the spacing.
        if (TextUtils.isEmpty(path)) return;

        CharSequence drawableStr = getDrawableStr(path);

        this.append(drawableStr);
        // Two spaces follow each image.
        this.append("  ");
        Log.e("devtag", "no no no back back");

        return;
    }

    private CharSequence getDrawableStr(String path) {

        // The span covers the marker text, so getText() still holds <<<path>>> under the image.
        String drawableStr = IMG_START + path + IMG_END;
        SpannableString spannableString = new SpannableString(drawableStr);

        Bitmap bitmap = BitmapUtil.decodeBitmapFromFilePath(path, mReqImgWidth, mReqImgHeight);
        Drawable drawable = new BitmapDrawable(bitmap);
        // Bounds take the drawable's intrinsic size, so the image is drawn at its decoded size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

        spannableString.setSpan(imageSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (mImageListener != null) {
            MyClickableSpan span = new MyClickableSpan(path);
            // Attached only when a listener was already set. Images appended earlier stay
            // non-clickable.
            spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public void setOnImageClickedListener(OnImageClickedListener listener) {

        // Null is ignored and any earlier listener is kept.
        if (listener != null) {
            mImageListener = listener;
        }
    }

    /**
     * The default callback only logs when the source is empty. Subclasses override onImageClicked
     * to act on the path.
     */
    public static class OnImageClickedListener {
        public void onImageClicked(String imgSrc) {

            if (TextUtils.isEmpty(imgSrc)) {
                Log.e(TAG, "Image src is null");
            }
        }
    }
}
