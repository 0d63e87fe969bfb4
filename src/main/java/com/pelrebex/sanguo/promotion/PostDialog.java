/*
 * Dialog that asks whether to post a video or an article and reports the choice to a
 * caller-supplied listener. The show factory builds it, sets the listener and displays it. Any of
 * the three views closes it when tapped, and the cancel view closes it without calling the
 * listener.
 */
package com.pelrebex.sanguo.promotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrebex.sanguo.R;

public class PostDialog extends BaseAnimDialog implements View.OnClickListener {
    private OnClickListener mOnClickListener;

    /**
     * Protected, so outside callers create it through show, which also sets the listener.
     */
    protected PostDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_post, null);
    }

    @Override
    protected void initView(View rootView) {

        TextView tvPostVideo = rootView.findViewById(R.id.tvPostVideo);
        TextView tvPostArticle = rootView.findViewById(R.id.tvPostArticle);
        ImageView ivCancel = rootView.findViewById(R.id.ivCancel);
        tvPostArticle.setOnClickListener(this);
        tvPostVideo.setOnClickListener(this);
        ivCancel.setOnClickListener(this);

    }

    public static PostDialog show(Context context, OnClickListener listener) {
        PostDialog dialog = new PostDialog(context);
        // The listener is set before the dialog appears, so it is in place before any tap; a null
        // listener would fail when the video or article option is chosen.
        dialog.mOnClickListener = listener;
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // All three views share this handler and are told apart by id; each case ends by reaching
        // dismiss.
        switch (v.getId()) {

            case R.id.tvPostArticle:
                mOnClickListener.click(PostType.ARTICLE);
                break;
            case R.id.tvPostVideo:
                mOnClickListener.click(PostType.VIDEO);
                break;
            case R.id.ivCancel:
                break;
        }
        dismiss();
    }

    public interface OnClickListener {
        void click(PostType type);
    }

    /**
     * Each type has a fixed number, VIDEO 0 and ARTICLE 1, which getValue returns.
     */
    public enum PostType {
        VIDEO(0),// 视频
        ARTICLE(1);//文章

        int value;

        PostType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
