/*
 * Supplies the view this share screen shows, plus two static factories that callers can pass to
 * the share library. The listener factory builds a callback that only logs each share outcome
 * under the "devlog" tag, and the data factory builds a fixed ShareData.
 */
package com.pelrebex.sanguo.common.share;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.pelrirex.youmengsharelib.BaseSharePlatformActivity;
import com.pelrirex.youmengsharelib.ShareData;
import com.pelrirex.youmengsharelib.ShareListener;
import com.pelrirex.youmengsharelib.SharePlatform;
import com.pelrebex.sanguo.R;

/***
 * 分享示例的Activity,提供示例代码参考
 */
public class MySharePlatformActivity extends BaseSharePlatformActivity {
    @Override
    protected View onCreateShareView() {
        // A null parent means root layout attributes that need a parent's LayoutParams are not
        // applied when this view is returned as the share view.
        return getLayoutInflater().inflate(R.layout.frag_share_demo, null);
    }


    public static ShareListener makeDefaultShareListener() {
        // All three callbacks ignore the Activity argument and give the user no visible feedback;
        // they only write the platform to the error log.
        ShareListener listener = new ShareListener() {
            @Override
            public void onShareSuccess(Activity activity, SharePlatform platform) {
                Log.e("devlog", "makeDefaultShareListener -> onShareSuccess  platform == " + platform);
            }

            @Override
            public void onShareFailed(Activity activity, SharePlatform platform) {
                Log.e("devlog", "   onShareFailed platform == " + platform);
            }

            @Override
            public void onShareCancel(Activity activity, SharePlatform platform) {
                Log.e("devlog", "  onShareCancel  platform == " + platform);
            }
        };
        return listener;
    }

    /***
     * 构造默认的分享数据实体ShareData
     */
    public static ShareData makeDefaultShareData() {


        String imageUrl = "http://pic24.nipic.com/20121025/11197132_095434613172_2.jpg";

        String targetUrl = "http://pic24.nipic.com/20121025/11197132_095434613172_2.jpg";

        // The image and the target link get the same address, so the shared picture and the page
        // it opens are the same.
        return new ShareData(imageUrl, "TiTLE", "content", targetUrl);
    }
}
