/*
 * Shows one promotion item chosen by id. onCreate reads the id from the launching Intent and
 * builds a three-page tab pager, giving each page fragment that id, then starts loading the
 * detail. The loaded detail fills either a video area or an HTML article area, along with the
 * title, type, tags and two toggle icons. The fetched detailResponse is shared state: the share,
 * toggle and read-all handlers read it, and the toggle requests write their new flags back into
 * it. Video playback goes through VideoPlayerHelper, which is set up in onCreate, paused in
 * onPause and stopped in onDestroy.
 */
package com.pelrebex.sanguo.app.promotion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.OldResponseParser;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.common.share.CSharePlatformsFragment;
import com.pelrebex.sanguo.common.utils.InputMethodHelper;
import com.norririx.videolib.player.VideoPlayerHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.LoadableActivity;
import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.customviews.DResizableTextView;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.SLog;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionInfoActivity extends LoadableActivity {
    @BindView(R.id.tvArticalInfo)
    TextView tvArticalInfo;
    @BindView(R.id.tabLay)
    SmartTabLayout tabLay;
    @BindView(R.id.vpPromotionInfo)
    ViewPager vpPromotionInfo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvTags)
    TextView tvTags;
    @BindView(R.id.tvGood)
    DResizableTextView tvGood;
    @BindView(R.id.tvShare)
    DResizableTextView tvShare;
    @BindView(R.id.tvLike)
    DResizableTextView tvLike;
    @BindView(R.id.etMsgContent)
    EditText etMsgContent;

    @BindView(R.id.lytVideo)
    FrameLayout lytVideo;
    @BindView(R.id.lytArtical)
    RelativeLayout lytArtical;

    @BindView(R.id.rlSmall)
    RelativeLayout rlSmall;
    /**
     * Item id taken from the Intent extra in onCreate. It is sent as id or studyId in each request
     * here and handed to every pager fragment.
     */
    String articalId;

    /**
     * Request kinds for reqGoodLike: TYPE_GOOD sends the isZan flag and TYPE_LIKE sends the isLike
     * flag. Any other value sends neither flag.
     */
    public final static int TYPE_GOOD = 1;
    public final static int TYPE_LIKE = 2;

    /**
     * Holds the last successful detail response and is null until onStartLoading succeeds.
     * promptResult writes the toggled flags back into it, so the next toggle reads the updated
     * value.
     */
    ArticalDetailResponse detailResponse;

    @OnClick(R.id.tvShare)
    public void onTvShareClicked() {
        // Does nothing until the detail has loaded. The share link combines the item id with the
        // current account id, and the sheet is told whether the current account name equals the
        // item's author.
        if (detailResponse != null) {
            String title = detailResponse.getDetail().getTitle();
            String targetUrl = UrlCenter.getArticalShareUrl(detailResponse.getDetail().getId(), AccountManager.getCurrentAccount().getId());
            String iconUrl = detailResponse.getDetail().getCovePicUrl();
            SLog.e("targetUrl", targetUrl);
            boolean isAuthor = TextUtils.equals(AccountManager.getCurrentAccount().getName(), detailResponse.getDetail().getAuthor());
            CSharePlatformsFragment fragment = CSharePlatformsFragment.newInstance(title, "", iconUrl, targetUrl, isAuthor, null);
            fragment.show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share API so it can complete share flows started
        // from the share sheet.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @OnClick(R.id.btnSend)
    public void onBtnSendClicked() {
        // Only a non-empty comment after trimming is posted; blank input sends no request.
        String msg = etMsgContent.getText().toString().trim();
        if (!TextUtils.isEmpty(msg)) {
            // The refreshing state covers the page while the post is in flight, and both callbacks
            // set it back to DATA.
            setState(CompState.EMPTY_REFRESHING);
            JSONObject param = new JSONObject();
            try {
                param.put("studyId", articalId);
                param.put("userId", AccountManager.getCurrentAccount().getId());
                param.put("content", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new MyHttpRequest(this).post(UrlCenter.PROMOTION_REPLY, param, new DataRequestListener<String>(String.class) {
                @Override
                public void onSuccess(String content) {
                    // The response can arrive after the activity is destroyed, so no views are
                    // touched in that case.
                    if (isDestroyed())
                        return;
                    super.onSuccess(content);

                    getResponseDataParser().getJsonString();
                    setState(CompState.DATA);
                    EasyToast.showToast(PromotionInfoActivity.this, "评论成功！");
                    etMsgContent.setText("");
                    InputMethodHelper.hideInputMethod(PromotionInfoActivity.this, etMsgContent);

                    // Page 1 is the InterrectListFrament added second in onCreate, and this cast
                    // relies on that order. Reloading it makes the new comment appear in the list.
                    FragmentPagerItemAdapter adapter = (FragmentPagerItemAdapter) vpPromotionInfo.getAdapter();
                    InterrectListFrament fragment = (InterrectListFrament) adapter.getPage(1);
                    fragment.reload();

                    // The tab title is a two-character prefix followed by a count, as written by
                    // updateTabText. For example, a title ending in 5 gives count "5" and num 5,
                    // and the title is rewritten ending in 6. If the count fails to parse, num
                    // stays 0 and the title ends in 1. If nothing follows the prefix, the title is
                    // left as it is.
                    String tab = ((TextView) tabLay.getTabAt(1)).getText().toString();
                    if (!TextUtils.isEmpty(tab) && tab.startsWith("互动")) {
                        String count = tab.substring(2);
                        if (!TextUtils.isEmpty(count.trim())) {
                            int num = 0;
                            try {
                                num = Integer.parseInt(count);
                            } catch (NumberFormatException e) {

                            }
                            updateTabText(1, "互动" + (num + 1));
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);

                    setState(CompState.DATA);
                    EasyToast.showToast(PromotionInfoActivity.this, "评论失败！");

                }
            });
        }
    }

    /**
     * Opens the full HTML body in PromotionInfoDetailActivity. Every "<img" gets width="100%"
     * inserted after it, so "<img src=a>" becomes "<img width="100%"  src=a>" and images scale to
     * the page width.
     */
    @OnClick({R.id.btnReadAll, R.id.btnReadAll1})
    public void onBtnReadAllClicked() {
        String content = detailResponse.getDetail().getContent();
        if (!TextUtils.isEmpty(content))
            content = content.replaceAll("<img", "<img width=\"100%\" ");
        PromotionInfoDetailActivity.start(this, content);
    }

    @OnClick(R.id.tvLike)
    public void onTvLikeClicked() {
        // Asks for the opposite of the current flag: a value of 1 requests unset, and any other
        // value requests set.
        if (detailResponse != null)
            reqGoodLike(TYPE_LIKE, detailResponse.getDetail().getIsLike() != 1);
    }

    @OnClick(R.id.tvGood)
    public void onTvGoodClicked() {
        // Same rule as the like toggle, applied to the isZan flag.
        if (detailResponse != null)
            reqGoodLike(TYPE_GOOD, detailResponse.getDetail().getIsZan() != 1);
    }

    /**
     * Posts the new isZan or isLike value for the current account and item. Both toggle views stay
     * unclickable until the request returns, so a second toggle cannot start while one is pending,
     * and each callback re-enables them.
     */
    public void reqGoodLike(int type, boolean selected) {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", AccountManager.getCurrentAccount().getId());
            param.put("studyId", articalId);
            if (type == TYPE_GOOD) {
                param.put("isZan", selected ? 1 : 0);
            } else if (type == TYPE_LIKE) {
                param.put("isLike", selected ? 1 : 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tvLike.setClickable(false);
        tvGood.setClickable(false);
        IHttpRequest request = new MyHttpRequest(this);
        // This request parses its response through OldResponseParser, unlike the other requests
        // here, which pass a class to DataRequestListener.
        OldResponseParser parser = new OldResponseParser<>(String.class);
        setState(CompState.EMPTY_REFRESHING);
        request.post(UrlCenter.PROMOTION_GOOD_LIKE, param, new DataRequestListener<String>(parser) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);

                promptResult(true);
                tvLike.setClickable(true);
                tvGood.setClickable(true);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                promptResult(false);
                tvLike.setClickable(true);
                tvGood.setClickable(true);
            }

            private void promptResult(boolean suc) {
                setState(CompState.DATA);
                // The toast text is built from three parts: a cancel prefix when selected is
                // false, then the action word for the type, then a success or failure word.
                String goodLike = type == TYPE_GOOD ? "点赞" : "喜欢";
                String cancel = selected ? "" : "取消";
                String result = suc ? "成功" : "失败";

                EasyToast.showToast(PromotionInfoActivity.this, cancel + goodLike + result);
                // The stored flag and the icon change only on success. A failed request leaves
                // both as they were, so the next click retries the same direction.
                if (suc) {
                    if (selected) {
                        if (type == TYPE_GOOD) {
                            detailResponse.getDetail().setIsZan(1);
                            setDrawable(tvGood, R.mipmap.ic_good_checked);
                        } else {
                            detailResponse.getDetail().setIsLike(1);
                            setDrawable(tvLike, R.mipmap.ic_like_checked);
                        }
                    } else {
                        if (type == TYPE_GOOD) {
                            detailResponse.getDetail().setIsZan(0);
                            setDrawable(tvGood, R.mipmap.ic_good_normal);
                        } else {
                            detailResponse.getDetail().setIsLike(0);
                            setDrawable(tvLike, R.mipmap.ic_like_normal);
                        }
                    }
                }
            }

            private void setDrawable(DResizableTextView tv, int res) {
                // Uses the same four-argument form as onStartLoading, with the image resource in
                // the second position.
                tv.setCompoundDrawables(-1, res, -1, -1);
            }
        });
    }

    public static void start(Context context, String articalId) {
        Intent intent = new Intent(context, PromotionInfoActivity.class);
        // Stores the id under the extra key that onCreate reads back.
        intent.putExtra("articalId", articalId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("详情");
        enableBackButton();

        // getStringExtra returns null when the extra is absent.
        articalId = getIntent().getStringExtra("articalId");

        // Each page gets its own Bundle that carries the same id under the key "id".
        Bundle interest = new Bundle();
        interest.putString("id", articalId);
        Bundle interact = new Bundle();
        interact.putString("id", articalId);
        Bundle visitor = new Bundle();
        visitor.putString("id", articalId);


        // Page order matters: onBtnSendClicked and updateTabText address the tabs by index 0, 1
        // and 2 in this order.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("推荐", RecommendGridFrament.class, interest)
                .add("互动", InterrectListFrament.class, interact)
                .add("访客", VisitorListFrament.class, visitor)
                .create());
        vpPromotionInfo.setAdapter(adapter);
        // A limit of 2 around page 0 covers all three pages, so getPage(1) in onBtnSendClicked can
        // find the interaction fragment while another page is shown.
        vpPromotionInfo.setOffscreenPageLimit(2);
        tabLay.setViewPager(vpPromotionInfo);
        // Titles start with zero counts, and the counts from the server replace them when loading
        // succeeds.
        updateTabText(0, 0, 0);
        startLoading();

        setRefreshingCancelable(false);

        // The helper is set up here with the small container before any play, pause or stop call
        // in this class uses its instance.
        VideoPlayerHelper.init(this, rlSmall);

    }

    /**
     * Writes all three tab titles as a fixed prefix followed by a count, using the index-based
     * overload below.
     */
    private void updateTabText(int interest, int interact, int visitor) {
        updateTabText(0, "推荐" + interest);
        updateTabText(1, "互动" + interact);
        updateTabText(2, "访客" + visitor);
    }

    private void updateTabText(int index, String content) {
        ((TextView) tabLay.getTabAt(index)).setText(content);
    }


    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_promotion_info, container, false);
    }

    @Override
    public void onStartLoading() {
        // Requests the detail for this item and the current account. On failure a toast is shown
        // and the activity closes, so the page never shows an unloaded detail.
        UrlParams param = new UrlParams();
        param.put("id", articalId);
        param.put("userId", AccountManager.getCurrentAccount().getId());
        new MyHttpRequest(this).get(UrlCenter.PROMOTION_ARTICAL_DETAIL, param, new DataRequestListener<ArticalDetailResponse>(ArticalDetailResponse.class) {
            @Override
            public void onSuccess(ArticalDetailResponse data) {
                super.onSuccess(detailResponse);


                setState(CompState.DATA);

                // Stored before the view updates so the click handlers can use it once the content
                // is visible.
                detailResponse = data;

                ArticalDetailResponse.DetailBean detail = detailResponse.getDetail();

                updateTabText(detailResponse.getCommandNum(), detailResponse.getReplyNum(), detailResponse.getVisitorNum());

                if (detail != null) {

                    // Type 2 shows the video area and type 1 shows the article area. Any other
                    // type changes neither area's visibility.
                    if (detailResponse.getDetail().getType() == 2) {
                        lytVideo.setVisibility(View.VISIBLE);
                        lytArtical.setVisibility(View.GONE);
                        setVideoContent(detail.getCovePicUrl(), detail.getVideoUrl());
                    } else if (detailResponse.getDetail().getType() == 1) {
                        lytVideo.setVisibility(View.GONE);
                        lytArtical.setVisibility(View.VISIBLE);
                        // The HTML body is rendered inline only when it is non-empty;
                        // onBtnReadAllClicked shows the full body.
                        if (!TextUtils.isEmpty(detail.getContent()))
                            tvArticalInfo.setText(Html.fromHtml(detail.getContent()));
                    }

                    tvName.setText(detail.getTitle());
                    tvType.setText(detail.getStudyTypeName());
                    tvTags.setText(detail.getLabel());

                    // A flag of 0 shows the normal icon and any other value shows the checked one,
                    // while the toggle handlers treat only 1 as set.
                    if (detail.getIsLike() == 0) {
                        tvLike.setCompoundDrawables(-1, R.mipmap.ic_like_normal, -1, -1);
                    } else {
                        tvLike.setCompoundDrawables(-1, R.mipmap.ic_like_checked, -1, -1);
                    }

                    if (detail.getIsZan() == 0) {
                        tvGood.setCompoundDrawables(-1, R.mipmap.ic_good_normal, -1, -1);
                    } else {
                        tvGood.setCompoundDrawables(-1, R.mipmap.ic_good_checked, -1, -1);
                    }
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                EasyToast.showToast(PromotionInfoActivity.this, "数据异常");
                setState(CompState.DATA);
                finish();
            }
        });
    }


    /**
     * Inflates a preview holding the cover image and a play button, then adds it to lytVideo at
     * full size.
     */
    private void setVideoContent(String showPic, final String link) {
        View videoView = LayoutInflater.from(this).inflate(R.layout.include_attention_video, null);
        ImageView ivPreView = (ImageView) videoView.findViewById(R.id.ivPreView);
        ImageView ivPlay = (ImageView) videoView.findViewById(R.id.ivPlay);


        // The default image is shown while loading and when loading fails, and downloaded images
        // go to Glide's disk cache.
        Glide.with(this).load(showPic)
                .placeholder(R.drawable.bg_default_750_750)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.bg_default_750_750)
                .into(ivPreView);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null, empty or whitespace-only link shows a toast instead of starting
                // playback.
                if (TextUtils.isEmpty(link) || TextUtils.isEmpty(link.trim())) {
                    EasyToast.showToast(getApplicationContext(), "找不到播放资源~");
                } else {
                    // Playback happens inside lytVideo itself.
                    VideoPlayerHelper.getInstance().play(lytVideo, link, 0);
                }
            }
        });
        lytVideo.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    //获取视频缩略图
    @SneakyThrows
    public static Bitmap getVideoThumbnail(String videoPath) {
        // Reads a frame from the given path with an empty header map. If setDataSource rejects the
        // path with IllegalArgumentException, the method returns null. The finally block releases
        // the retriever in both outcomes, and @SneakyThrows lets checked exceptions from these
        // calls escape without a throws clause.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath, new HashMap<String, String>());
            return media.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            media.release();
        }
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared player when the screen goes away.
        VideoPlayerHelper.getInstance().stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground.
        VideoPlayerHelper.getInstance().pause();
    }


}
