/*
 * Collects the draft through setters called by the activity. post() checks the title, cover and
 * category, then asks for confirmation. On confirm, uploadFile sends the video, and its callback
 * calls release, which builds the JSON body from the current fields and posts it. On success the
 * activity closes. The cover must be uploaded before post() passes, since its URL is what fills
 * coverUrl. All fields are read only when release runs, so edits made during the upload still go
 * into the post.
 */
package com.pelrebex.sanguo.promotion;

import android.content.Context;
import android.text.TextUtils;

import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.OldResponseParser;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
import com.pelrebex.sanguo.promotion.release.video.RemindDialog;
import com.pelrebex.sanguo.promotion.release.video.VideoUtil;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.utils.EasyToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the draft of PostArticleActivity's video post (video, cover, title, category, label and
 * recommended goods). The cover is uploaded to Qiniu when it is picked; on post, once the user
 * confirms, the video is uploaded too and the post goes to PROMOTION_RELEASE.
 */
public class PostPresenter {
    private final PostArticleActivity activity;
    /**
     * One ImageUtils serves both the token request and every upload.
     */
    final ImageUtils imageUtils = new ImageUtils();
    private String videoPath;
    /**
     * Stays empty, and is posted empty, when no duration could be read.
     */
    private String videoTime = "";
    /**
     * Null until a cover upload returns; post() refuses to go on while it is empty.
     */
    String coverUrl;
    private String title = "";
    private String label = "";
    private String studyType;
    private String studyChildType;
    private String recommend = "";

    public PostPresenter(PostArticleActivity activity) {
        this.activity = activity;
        // The upload token is requested as soon as the presenter exists, ahead of any upload.
        imageUtils.reqQiniuyunToken();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The video's length, as "mm:ss", is read from the file and posted with it.
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        if (!TextUtils.isEmpty(videoPath)) {
            String duration = VideoUtil.getPlayTime(videoPath);
            if (!TextUtils.isEmpty(duration)) {
                // The duration string must be a decimal integer for parseInt; formatTime turns the
                // number into the text that is posted.
                videoTime = VideoUtil.formatTime(Integer.parseInt(duration));
            }
        }
    }

    /**
     * Comma-separated ids of the recommended goods, empty for none.
     */
    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setCategoryAndLabel(String label, String studyType, String studyChildType) {
        this.label = label;
        this.studyType = studyType;
        this.studyChildType = studyChildType;
    }

    /**
     * Uploads the cover (isVideo false), which is then shown, or the video, which is then posted.
     */
    public void uploadFile(Context context, String path, final boolean isVideo) {
        // An empty path stops here with a toast. A post confirmed without a chosen video ends at
        // this point.
        if (TextUtils.isEmpty(path)) {
            EasyToast.showToast(context, "找不到文件");
            return;
        }
        imageUtils.uploadFile(path, new ImageUtils.UrlCallback() {
            @Override
            public void resultUrl(String url) {
                // The upload can finish after the activity is gone; the result is then dropped, so
                // no post is sent and no view is touched.
                if (activity.isDestroyed()) {
                    return;
                }
                if (isVideo) {
                    release(url);
                } else {
                    coverUrl = url;
                    activity.updateCoverImageView(url);
                }
            }
        });
    }

    /**
     * A post needs a title, a cover and a category; the user confirms it before the upload.
     */
    public void post() {
        // The title is trimmed, so a whitespace-only title is refused. The checks run in this
        // order and only the first failure is shown; the video path is checked later, in
        // uploadFile.
        if (TextUtils.isEmpty(title.trim())) {
            EasyToast.showToast(activity, "请输入标题");
        } else if (TextUtils.isEmpty(coverUrl)) {
            EasyToast.showToast(activity, "请上传封面");
        } else if (TextUtils.isEmpty(studyType)) {
            EasyToast.showToast(activity, "请选择分类");
        } else {
            RemindDialog.show(activity, new RemindDialog.RemindContent("确定发布该视频吗？"), new RemindDialog.OnDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onSure() {
                    // The video upload starts only after confirmation; release then runs from its
                    // callback.
                    uploadFile(activity, videoPath, true);
                }
            });
        }
    }

    private void release(String videoUrl) {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", AccountManager.getCurrentAccount().getId());
            param.put("type", 2);
            // The same trim as in post() is applied to the title that is sent.
            param.put("title", title.trim());
            param.put("covePicUrl", coverUrl);
            param.put("videoUrl", videoUrl);
            param.put("videoTime", videoTime);
            param.put("studyType", studyType);
            param.put("studyChildType", studyChildType);
            param.put("label", label);
            param.put("goodsIds", recommend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading indicator stays up until either the success or the failure callback hides
        // it.
        activity.showLoading(true);
        new MyHttpRequest(activity).post(UrlCenter.PROMOTION_RELEASE, param,
                new DataRequestListener<String>(new OldResponseParser<>(String.class)) {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        activity.showLoading(false);
                        EasyToast.showToast(activity, "发布成功");
                        // Closing the activity on success also discards this presenter's draft.
                        activity.finish();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        activity.showLoading(false);
                        // On failure the activity stays open with the draft intact, so the user
                        // can post again; that re-uploads the video.
                        EasyToast.showToast(activity, "发布失败");
                    }
                });
    }
}
