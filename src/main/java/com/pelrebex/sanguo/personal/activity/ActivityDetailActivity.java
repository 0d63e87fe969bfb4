/*
 * Shows one activity's details and its paged reviews in a single RecyclerView. A header view built
 * by initHeader holds the banner, the info fields and the like count, and a footer TextView serves
 * as the empty-review notice. onCreate sets up the toolbar and calls initData, which reads the
 * activity and user ids, wires the adapter, and issues the detail and review-list requests through
 * the Volley queue. The detail response is cached in activityDetail and fills the header; the
 * share icon and the like toggle do nothing until it arrives. Reviews are appended page by page
 * into mReviewData, which the adapter shares, and a posted review is added locally at the top when
 * the server accepts it.
 */
package com.pelrebex.sanguo.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.common.http.MyHttpRequest;
import com.pelrebex.sanguo.personal.adapter.ActivityReviewAdapter;
import com.pelrebex.sanguo.personal.adapter.ViewPagerAdapter;
import com.pelrebex.sanguo.personal.bean.ActivityList;
import com.pelrebex.sanguo.personal.bean.ActivityReview;
import com.pelrebex.sanguo.personal.dialog.ShareTwoDialog;
import com.pelrebex.sanguo.personal.fragment.BannerFragment;
import com.pelrebex.sanguo.personal.http.PersonalStringRequestListener;
import com.pelrebex.sanguo.personal.http.XStringRequest;
import com.pelrebex.sanguo.personal.utils.CommonUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;
import com.pelrebex.sanguo.personal.utils.ViewUtils;
import com.pelrebex.sanguo.personal.widget.refreshlayout.RefreshLayout;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.volleyadaptee.QueueHelper;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.GsonUtils;
import com.briraria.android.frameworkbase.utils.SLog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetailActivity extends BaseActivity implements View.OnClickListener, RefreshLayout.OnRefreshListener {
    private TextView tvActivityNumber;
    private TextView tvContactPhone;
    private TextView tvContactName;
    private TextView tvActivityMessage;
    private TextView tvActivityToggle;
    private TextView tvActivityType;
    private TextView tvActivityDate;
    private TextView tvActivityLocation;
    private TextView tvActivityZan;
    private TextView tvActivityEndDate;
    private TextView tvActivityName;
    private ViewPager vpBanner;
    private TextView tvBannerIndicator;
    /**
     * Stays empty until setData2View adds one fragment per image, so the first bannerSettings
     * call, made from initHeader, shows "1/0".
     */
    ArrayList<Fragment> mBannerFragments = new ArrayList<>();
    /**
     * true means the next tap on the toggle limits the message to 3 lines, and false means the
     * next tap lifts that limit.
     */
    private boolean isToggle = true;
    /**
     * initData hands this same list instance to the adapter, so adding to it and then notifying
     * the adapter is how reviews reach the screen.
     */
    ArrayList<ActivityReview.Review> mReviewData = new ArrayList<>();
    private ActivityReviewAdapter mReviewAdapter;
    /**
     * Added as the adapter footer. It is shown when there are no reviews, on request or parse
     * errors, and when paging runs out, and it is hidden once reviews exist.
     */
    private TextView reviewEmptyView;
    /**
     * activityId comes from the launching intent and userId from the current account, and both are
     * sent with every request here.
     */
    private String activityId, userId;

    /**
     * The activity id travels under the extra key "com.pelrebex.sanguo.personal.one"; initData
     * reads the same key, so both places must change together.
     */
    public static void start(Context context, String activityId) {
        Intent starter = new Intent(context, ActivityDetailActivity.class);
        starter.putExtra("com.pelrebex.sanguo.personal.one", activityId);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is configured before initData runs, so the share icon exists before any data
        // loads.
        getCustomToolbar().enableBackButton();
        initRightIcon();
        getCustomToolbar().setBackgroundResource(R.color.bg_black);
        setTitle("活动详情");
        initData();
    }

    /**
     * Adds a 33dp square share icon to the toolbar's right container. Taps before the detail has
     * loaded are ignored, because the share dialog needs the title, content and picture from
     * activityDetail.
     */
    private void initRightIcon() {
        LinearLayout rightButtonContainer = getCustomToolbar().getRightButtonContainer();
        ImageView ivShare = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.dip2px(33), ViewUtils.dip2px(33));
        ivShare.setLayoutParams(params);
        ivShare.setImageResource(R.mipmap.ic_toolbar_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityDetail == null) {
                    return;
                }
                // The share URL template is filled with activityId first and userId second.
                String shareUrl = String.format(UrlCenter.SHARE_WECHAT, activityId, userId);
                ShareTwoDialog shareDialog = ShareTwoDialog.newInstance(activityDetail.getTitle(), activityDetail.getContent(), activityDetail.getActivityPic(), shareUrl);
                shareDialog.show(getSupportFragmentManager(), "share");
            }
        });
        rightButtonContainer.addView(ivShare);
    }

    private void initData() {
        userId = AccountManager.getCurrentAccount().getId();
        activityId = getIntent().getStringExtra("com.pelrebex.sanguo.personal.one");
        // initData uses rflList and rvList, so those bound fields must already be set when
        // onCreate calls it.
        rflList.setOnRefreshListener(this);
        mReviewAdapter = new ActivityReviewAdapter();
        mReviewAdapter.setData(mReviewData);
        // The header is added before any review is shown, and requestReview depends on this. When
        // it inserts at list index 0, it notifies adapter position 1.
        mReviewAdapter.addHeader(initHeader());
        mReviewAdapter.addFooter(reviewEmpty());
        rvList.setAdapter(mReviewAdapter);
        mRequest = new MyHttpRequest(getBaseContext());
        // The two requests are independent. The review list does not wait for the detail, so the
        // callbacks can run in either order.
        requestDetail();
        requestReviewList();
    }

    /**
     * Sends a GET with id and userId as query parameters. Success sets the DATA state, caches the
     * parsed activity and fills the header. Failure shows a toast and switches to the no-network
     * empty state.
     */
    private void requestDetail() {
        UrlParams urlParams = new UrlParams();
        urlParams.put("id", activityId);
        urlParams.put("userId", userId);
        String url = UrlParams.getUrlWithQueryString(UrlCenter.ACTIVITY_DETAIL, urlParams);
        StringRequest getRequest = new XStringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        setState(CompState.DATA);
                        // Assigned before setData2View so that the share and like handlers can see
                        // it as soon as the header is filled.
                        activityDetail = GsonUtils.string2Object(response, ActivityList.Activity.class);
                        setData2View(activityDetail);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        EasyToast.showToast(getBaseContext(), "获取数据失败");
                        setState(CompState.EMPTY_INVALID_NEWWORK);
                    }
                }
        );

        // All three GET requests in this class share the "volleyget" tag.
        getRequest.setTag("volleyget");
        QueueHelper.getInstance().addQueue(this, getRequest);
        // The refreshing state is set after the request is queued, and the response callback later
        // replaces it with DATA or the network-error state.
        setState(CompState.EMPTY_REFRESHING);
    }

    /**
     * Stays null until the detail response is parsed, and the share and like handlers check it for
     * that reason.
     */
    private ActivityList.Activity activityDetail;

    /**
     * Builds the list of image URLs and creates one BannerFragment for each, passing every
     * fragment the full list and its own index. For example, three images give fragments for
     * indexes 0, 1 and 2, and bannerSettings then shows "1/3".
     */
    private void setData2View(ActivityList.Activity data) {
        ArrayList<String> ls = new ArrayList<>();
        for (ActivityList.Activity.ImageBean img : data.getImage()) {
            ls.add(img.getPicUrl());
        }

        for (int i = 0; i < ls.size(); i++) {
            mBannerFragments.add(BannerFragment.newInstance(ls, i));
        }
        bannerSettings();
        tvActivityName.setText(data.getTitle());
        tvActivityEndDate.setText(getString(R.string.text_activity_deadline, data.getRegEndTime()));
        tvActivityZan.setText(data.getPointNum() + "");
        // ispoint 1 is the state in which requestZan calls the cancel endpoint, and the count is
        // then drawn in gold.
        if (data.getIspoint() == 1) {
            tvActivityZan.setTextColor(0xffcc9b4b);
        } else {
            tvActivityZan.setTextColor(Color.BLACK);
        }
        tvActivityDate.setText(data.getBeginTime());
        tvActivityLocation.setText(data.getActivityAddress());
        tvActivityType.setText(data.getActivityTypeName());
        // The content is passed through ViewUtils.isEmptyText and then rendered as HTML.
        tvActivityMessage.setText(Html.fromHtml(ViewUtils.isEmptyText(data.getContent())));
        tvContactName.setText(data.getSponsorName());
        tvContactPhone.setText(data.getSponsorTel());
        tvActivityNumber.setText(data.getParticipation() + "人");

    }

    /**
     * Holds the most recent page that had records. onFooterRefresh reads its total page count to
     * decide whether to fetch more.
     */
    private ActivityReview activityReview;
    /**
     * The next page to request. It starts at 1 and advances only after a page that returned
     * records.
     */
    private int pageNo = 1;

    /**
     * Fetches page pageNo of the reviews. The condition JSON carries the activity id and the page
     * number, which is sent as a string.
     */
    private void requestReviewList() {
        JSONObject conditionStr = new JSONObject();
        try {
            conditionStr.put("eventActivityId", activityId);
            conditionStr.put("pageNo", pageNo + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON condition is appended to the query string, URL-encoded.
        StringRequest getRequest = new XStringRequest(Request.Method.GET, UrlCenter.ACTIVITY_REVIEW_LIST + "?conditionStr=" + Uri.encode(conditionStr.toString()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The footer spinner is stopped on every success, whether or not the page
                        // had records.
                        setState(CompState.DATA);
                        rflList.setFooterRefreshing(false);
                        try {
                            JSONObject json = new JSONObject(response);
                            // A totalRecords of 0 shows the empty footer and leaves pageNo
                            // unchanged, so the next pull-up asks for the same page.
                            int size = (Integer) json.get("totalRecords");
                            if (size != 0) {
                                activityReview = GsonUtils.string2Object(response, ActivityReview.class);
                                // Pages are appended to the shared list the adapter was given.
                                mReviewData.addAll(activityReview.getResultList());
                                mReviewAdapter.notifyDataSetChanged();
                                // For example, once page 1 loads, pageNo becomes 2 and the next
                                // pull-up requests page 2.
                                pageNo++;
                                reviewEmptyView.setVisibility(View.GONE);
                            } else {
                                reviewEmptyView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            reviewEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        EasyToast.showToast(getBaseContext(), "网络错误");
                        rflList.setFooterRefreshing(false);
                        reviewEmptyView.setVisibility(View.VISIBLE);
                    }
                }
        );

        getRequest.setTag("volleyget");
        QueueHelper.getInstance().addQueue(this, getRequest);
    }

    /**
     * Posts the text in the input box as a new review. Empty input only shows a toast. The input
     * is cleared and the keyboard collapsed before the post returns, so a failed post does not put
     * the text back.
     */
    private void requestReview() {
        String content = etInputReview.getText().toString();
        if (ViewUtils.isEmpty(content)) {
            ToastUtils.toastShort("评论内容不能为空");
            return;
        }
        JSONObject conditionStr = new JSONObject();
        try {
            conditionStr.put("eventActivityId", activityId);
            conditionStr.put("eventActivityUserinfo", userId);
            conditionStr.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This uses its own MyHttpRequest instance rather than the mRequest field created in
        // initData.
        MyHttpRequest mHttpRequest = new MyHttpRequest(getBaseContext());
        etInputReview.setText("");
        CommonUtils.collapseKeyboard(this);
        mHttpRequest.post(UrlCenter.ACTIVITY_REVIEW, conditionStr, new PersonalStringRequestListener<String>() {
            @Override
            public void onSuccesss(String result) {
                setState(CompState.DATA);
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    ToastUtils.toastShort(json.getString("msg"));
                    // The server's msg is shown whatever the code is. Only code 1 adds the review
                    // to the list.
                    if (code == 1) {
                        // The review is built locally from the sent text, the current time and the
                        // current account's avatar and name, so the list updates without fetching
                        // it again. pageNo is not changed.
                        ActivityReview.Review review = new ActivityReview.Review();
                        review.setContent(content);
                        review.setCreateTime(CommonUtils.getCurrStr());
                        review.setHeadimgurl(AccountManager.getCurrentAccount().getHeadImgUrl());
                        review.setNickname(AccountManager.getCurrentAccount().getName());
                        mReviewData.add(0, review);
                        // List index 0 sits at adapter position 1 because the header is at
                        // position 0.
                        mReviewAdapter.notifyItemInserted(1);
                        rvList.scrollToPosition(1);
                        reviewEmptyView.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int resultCode, String reslutMsg) {
                SLog.e(" onFailure   onResponse", reslutMsg);
                setState(CompState.DATA);
            }
        });
    }

    /**
     * Toggles the like. Which endpoint is called depends on the cached ispoint, and the local
     * count and flag flip only when the response has success set to true. A tap before the detail
     * has loaded does nothing.
     */
    private void requestZan() {
        if (activityDetail == null) {
            return;
        }
        JSONObject zanParams = new JSONObject();
        try {
            zanParams.put("eventActivityUserinfo", userId);
            zanParams.put("eventActivityId", activityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UrlParams urlParams = new UrlParams();
        // The user and activity ids are sent as one JSON string in the modelJson query parameter.
        // The same string goes to both the like and the cancel endpoint.
        urlParams.put("modelJson", zanParams.toString());
        String url;
        if (activityDetail.getIspoint() == 1) {
            url = UrlParams.getUrlWithQueryString(UrlCenter.ACTIVITY_CANCEL_POINT, urlParams);
        } else {
            url = UrlParams.getUrlWithQueryString(UrlCenter.ACTIVITY_POINT, urlParams);
        }

        StringRequest getRequest = new XStringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        setState(CompState.DATA);

                        try {
                            JSONObject res = new JSONObject(response);
                            boolean isSuccess = res.optBoolean("success");
                            String msg = res.optString("msg");
                            if (isSuccess) {
                                // The local state flips only after success is returned. For
                                // example, with pointNum 5 and ispoint 1 the cancel call gives 4
                                // and ispoint 0 with the ic_zan icon. Only the icon changes here;
                                // the text color set in setData2View stays as it was.
                                if (activityDetail.getIspoint() == 1) {
                                    activityDetail.setPointNum(activityDetail.getPointNum() - 1);
                                    tvActivityZan.setText(activityDetail.getPointNum() + "");
                                    activityDetail.setIspoint(0);
                                    Drawable left = getResources().getDrawable(R.mipmap.ic_zan);
                                    tvActivityZan.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                                } else {
                                    activityDetail.setPointNum(activityDetail.getPointNum() + 1);
                                    tvActivityZan.setText(activityDetail.getPointNum() + "");
                                    activityDetail.setIspoint(1);
                                    Drawable left = getResources().getDrawable(R.mipmap.ic_hdbl_dzh);
                                    tvActivityZan.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
                                }
                            }
                            // The server's msg is shown whether or not the toggle succeeded.
                            ToastUtils.toastShort(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        EasyToast.showToast(getBaseContext(), "网络错误");
                    }
                }
        );

        getRequest.setTag("volleyget");
        QueueHelper.getInstance().addQueue(this, getRequest);
    }


    /**
     * Inflates the header and caches its views in the fields above. It must run before
     * setData2View or bannerSettings, because both write to these fields.
     */
    private View initHeader() {
        View headView = getLayoutInflater().inflate(R.layout.header_activity_detail, null);
        tvActivityNumber = headView.findViewById(R.id.tvActivityNumber);
        tvContactPhone = headView.findViewById(R.id.tvContactPhone);
        tvContactName = headView.findViewById(R.id.tvContactName);
        tvActivityToggle = headView.findViewById(R.id.tvActivityToggle);
        tvActivityMessage = headView.findViewById(R.id.tvActivityMessage);
        tvActivityType = headView.findViewById(R.id.tvActivityType);
        tvActivityDate = headView.findViewById(R.id.tvActivityDate);
        tvActivityLocation = headView.findViewById(R.id.tvActivityLocation);
        tvActivityZan = headView.findViewById(R.id.tvActivityZan);
        tvActivityEndDate = headView.findViewById(R.id.tvActivityEndDate);
        tvActivityName = headView.findViewById(R.id.tvActivityName);
        vpBanner = headView.findViewById(R.id.vpBanner);
        tvBannerIndicator = headView.findViewById(R.id.tvBannerIndicator);
        tvActivityToggle.setOnClickListener(this);
        tvActivityZan.setOnClickListener(this);
        // The row that opens the application list is wired for clicks but not kept in a field.
        headView.findViewById(R.id.rlActivityNumber).setOnClickListener(this);
        tvActivityLocation.setOnClickListener(this);
        bannerSettings();
        return headView;
    }

    /**
     * Builds the footer notice programmatically: full width, 400dp tall, white background, with
     * its image above the text and 130dp of top padding. It also stores the view in
     * reviewEmptyView so that the request callbacks can show or hide it.
     */
    public View reviewEmpty() {
        reviewEmptyView = new TextView(this);
        // A width of -1 is ViewGroup.LayoutParams.MATCH_PARENT.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, ViewUtils.dip2px(400));
        Drawable top = getResources().getDrawable(R.mipmap.ic_no_review);
        reviewEmptyView.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        reviewEmptyView.setCompoundDrawablePadding(ViewUtils.dip2px(20));
        reviewEmptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        reviewEmptyView.setLineSpacing(1.5f, 1.5f);
        reviewEmptyView.setLayoutParams(lp);
        reviewEmptyView.setBackgroundColor(0xffffffff);
        reviewEmptyView.setPadding(0, ViewUtils.dip2px(130), 0, 0);
        reviewEmptyView.setTextColor(Color.BLACK);
        reviewEmptyView.setTextSize(16);
        reviewEmptyView.setText("暂无评论，快去抢沙发吧！\n 来了");
        return reviewEmptyView;
    }


    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.rflList)
    RefreshLayout rflList;
    MyHttpRequest mRequest;
    @BindView(R.id.etInputReview)
    EditText etInputReview;

    @Override
    public View createDataView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.act_activity_detail, null);
    }


    /**
     * Creates a new pager adapter over mBannerFragments and resets the indicator to "1/size". Each
     * call also adds another page listener, so after the detail loads there are two listeners that
     * write the same text.
     */
    private void bannerSettings() {
        tvBannerIndicator.setText("1/" + mBannerFragments.size());
        ViewPagerAdapter viewPagerAdapter =
                new ViewPagerAdapter(getSupportFragmentManager(),
                        mBannerFragments, null);
        vpBanner.setAdapter(viewPagerAdapter);
        vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page indexes start at 0. For example, i = 2 with three images shows "3/3".
                tvBannerIndicator.setText((i + 1) + "/" + mBannerFragments.size());

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick({R.id.tvSendReview, R.id.ivEdit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSendReview:
                requestReview();
                break;
            case R.id.tvActivityToggle:
                // When isToggle is true, the message is limited to 3 lines. Otherwise the maximum
                // is set back to 163 lines, and the label and color change each time.
                if (isToggle) {
                    tvActivityToggle.setText("收起");
                    tvActivityToggle.setTextColor(0xffcc9b4b);
                    tvActivityMessage.setMaxLines(3);
                    isToggle = false;
                } else {
                    tvActivityMessage.setMaxLines(163);
                    tvActivityToggle.setTextColor(0xff7c7b7b);
                    tvActivityToggle.setText("展开全部");
                    isToggle = true;
                }
                break;
            case R.id.tvActivityZan://点赞
                requestZan();
                break;
            case R.id.rlActivityNumber://点击查看报名列表
                ApplicationListActivity.start(this, activityId);
                break;
            case R.id.tvActivityLocation:// 地址定位
                // The map screen receives the address text currently displayed, not a field from
                // activityDetail.
                LocationMapActivity.start(this, tvActivityLocation.getText().toString());
                break;
            case R.id.ivEdit:
                CreateActivityActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHeaderRefresh() {
        // Pulling down only stops the spinner. Nothing is reloaded.
        rflList.setHeaderRefreshing(false);
    }

    @Override
    public void onFooterRefresh() {//处理评论相关逻辑
        // activityReview is null until some page has returned records, so pulling up before then
        // requests the first page again. When the page counter passes the total page count, no
        // further request is made.
        if (activityReview != null && pageNo > activityReview.getTotalPages()) {
            // For example, with 2 total pages, pageNo is 3 after pages 1 and 2 have loaded, so
            // this branch shows the toast and makes no request.
            ToastUtils.toastShort("暂无更多评论");
            reviewEmptyView.setVisibility(View.VISIBLE);
            rflList.setFooterRefreshing(false);
        } else {
            requestReviewList();
        }
    }
}
