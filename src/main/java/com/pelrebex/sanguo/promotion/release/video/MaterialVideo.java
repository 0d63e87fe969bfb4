/*
 * A video player that uses its own layout, hides the back button once a video is set up, and turns
 * two controls into signals for the rest of the app. Tapping the download area broadcasts the tag
 * and url stored by setTagUrl. Tapping the back button posts a finish event on EventBus in place
 * of the player's usual handling.
 */
package com.pelrebex.sanguo.promotion.release.video;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayerStandard;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.event.UnableRepeatEvent;
import com.pelrebex.sanguo.receiver.UnableRepeatReceiver;

import org.greenrobot.eventbus.EventBus;

public class MaterialVideo extends JZVideoPlayerStandard {

    private String mUrl;
    private String mTag;

    public MaterialVideo(Context context) {
        super(context);
    }

    public MaterialVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this before the user can tap download; until then the broadcast carries null for both
     * extras.
     */
    public void setTagUrl(String video, String key){
        mUrl = video;
        mTag = key;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The layout from getLayoutId must contain layout_download, or findViewById returns null
        // and the next line throws.
        LinearLayout layout = findViewById(R.id.layout_download);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.sendBroadcast(new Intent(UnableRepeatReceiver.Companion.getACTION())
                .putExtra(UnableRepeatReceiver.Companion.getINTENT_KEY_TAG(), mTag)
                        .putExtra(UnableRepeatReceiver.Companion.getINTENT_KEY_URL(), mUrl));
            }
        });
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        backButton.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is intercepted; every other click keeps the player's normal
        // behaviour.
        if (v.getId() == backButton.getId()){
            EventBus.getDefault().post(UnableRepeatEvent.Companion.getInstance().setIsFinish(true));
        }else{
            super.onClick(v);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();

    }

    @Override
    public int getLayoutId() {
        return R.layout.material_layout_standard;
    }

}
