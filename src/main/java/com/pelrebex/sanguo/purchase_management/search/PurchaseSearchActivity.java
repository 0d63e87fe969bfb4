/*
 * Runs a search screen built from several parts: a collapsed bar (itemNoInput) that expands into
 * an edit box (itemInput), a suggestion list, and a history fragment and a result fragment held in
 * two frames. Each edit of the text calls searchText, and its network reply fills
 * PurchaseSearchListAdapter and shows the list. Several actions run a search: the keyboard search
 * action, the cancel button, a tapped suggestion, and the delayed launch click. Each of them calls
 * onSearchKeyChanged, which collapses the bar, shows the result frame and passes the keyword to
 * the result fragment. Every handler rewrites the visibility of the list, the frames and the bar
 * layouts, so the order in which they fire decides what is shown.
 */
package com.pelrebex.sanguo.purchase_management.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.account.AccountManager;
import com.pelrebex.sanguo.app.UrlCenter;
import com.pelrebex.sanguo.app.storagemanager.SpDao;
import com.pelrebex.sanguo.personal.utils.EditTextUtil;
import com.pelrebex.sanguo.personal.utils.KeyBoardUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.briraria.android.baseuicomponent.DividerItemDecoration;
import com.briraria.android.baseuicomponent.activity.BaseActivity;
import com.briraria.android.frameworkbase.utils.JsonUtil;
import com.briraria.android.frameworkbase.utils.StringUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 采购搜索界面
 */

public class PurchaseSearchActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btnCancel)
    Button mbtnCancel;
    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.lytSearchResult)
    FrameLayout lytSearchResult;
    @BindView(R.id.lytSearchHistory)
    FrameLayout lytSearchHistory;
    @BindView(R.id.btnClear)
    ImageButton btnClear;
    @BindView(R.id.itemNoInput)
    LinearLayout itemNoInput;
    @BindView(R.id.itemInput)
    LinearLayout itemInput;
    @BindView(R.id.edNoInput)
    EditText edNoInput;
    @BindView(R.id.rlSearchList)
    RecyclerView mListRecycler;

    /**
     * Holds the latest suggestions. Its size decides whether expanding the bar shows the
     * suggestion list or the history.
     */
    private PurchaseSearchListAdapter mListAdapter;

    /**
     * Fresh instances are created in onCreate but replaced by any fragment already in the frame,
     * so after onCreate these refer to the attached fragments.
     */
    PurSearchHistoryFragment searchHistoryFrament;
    PurSearchResultFragment searchResultFragment;

    /**
     * Starts the screen without a keyword extra, so onCreate returns before the automatic search.
     */
    public static void starter(Context mContext) {
        Intent starter = new Intent(mContext, PurchaseSearchActivity.class);
        mContext.startActivity(starter);
    }

    /**
     * A non-empty keyword is typed into the input and searched automatically after creation. A
     * null or empty keyword behaves like the one-argument starter.
     */
    public static void starter(Context mContext, String keyword) {
        Intent starter = new Intent(mContext, PurchaseSearchActivity.class);
        starter.putExtra("keyword", keyword);
        mContext.startActivity(starter);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the view without attaching it to container.
        return inflater.inflate(R.layout.activity_purchase_search, container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //去除标题栏
        hideToolbar();
        searchHistoryFrament = new PurSearchHistoryFragment();
        searchResultFragment = new PurSearchResultFragment();
        mListAdapter = new PurchaseSearchListAdapter(null);
        mListRecycler.setLayoutManager(new LinearLayoutManager(this));
        mListRecycler.addItemDecoration(new DividerItemDecoration(PurchaseSearchActivity.this, LinearLayoutManager.VERTICAL));
        mListRecycler.setAdapter(mListAdapter);
        // After a recreation the fragment manager restores the fragments itself. Reusing them
        // keeps a second fragment from being stacked in the same frame.
        if (getSupportFragmentManager().findFragmentById(R.id.lytSearchHistory) instanceof PurSearchHistoryFragment) {
            searchHistoryFrament = (PurSearchHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.lytSearchHistory);
        } else {
            // commitNowAllowingStateLoss attaches the fragment before the next line runs. It also
            // does not throw if the state has already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.lytSearchHistory, searchHistoryFrament).commitNowAllowingStateLoss();
        }
        if (getSupportFragmentManager().findFragmentById(R.id.lytSearchResult) instanceof PurSearchResultFragment) {
            searchResultFragment = (PurSearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.lytSearchResult);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.lytSearchResult, searchResultFragment).commitNowAllowingStateLoss();
        }

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false leaves every other action to
                // default handling. Unlike the cancel button, this path does not add the keyword
                // to history.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = etInput.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) PurchaseSearchActivity.this.getSystemService(PurchaseSearchActivity.this.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                    // Losing focus fires the focus listener below, which hides the history and
                    // shows the result frame.
                    etInput.clearFocus();
                    mListRecycler.setVisibility(View.GONE);
                    PurchaseSearchActivity.this.onSearchKeyChanged(keyword);
                    return true;
                }
                return false;
            }
        });
        // Searches with the trimmed input, even when it is empty, and then appends the same text
        // to the stored history.
        mbtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) PurchaseSearchActivity.this.getSystemService(PurchaseSearchActivity.this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                mListRecycler.setVisibility(View.GONE);
                String message = etInput.getText().toString().trim();
                onSearchKeyChanged(message);
                SpDao.appendKeyPurSearchHistoryStr(PurchaseSearchActivity.this, message);
            }
        });
        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, the list shows only if an earlier reply left items in the adapter;
                // otherwise the history shows. On losing focus, the result frame shows.
                if (hasFocus) {
                    if (mListAdapter.getData().size() > 0) {
                        mListRecycler.setVisibility(View.VISIBLE);
                        lytSearchHistory.setVisibility(View.GONE);
                        lytSearchResult.setVisibility(View.GONE);
                    } else {
                        lytSearchHistory.setVisibility(View.VISIBLE);
                        lytSearchResult.setVisibility(View.GONE);
                    }
                } else {
                    lytSearchHistory.setVisibility(View.GONE);
                    lytSearchResult.setVisibility(View.VISIBLE);
                }
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit sends its own request, including the setText at launch. For
                // example, typing "ab" sends "a" and then "ab", and a late reply for "a" is
                // dropped by the check in searchText. An emptied field only hides the list and
                // keeps the old adapter data.
                if (!StringUtil.isEmpty(s.toString())) {
                    searchText(s.toString());
                } else {
                    mListRecycler.setVisibility(View.GONE);
                }
            }
        });

        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                InputMethodManager imm = (InputMethodManager) PurchaseSearchActivity.this.getSystemService(PurchaseSearchActivity.this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                etInput.clearFocus();
                // The tapped suggestion string becomes the search keyword and is stored in
                // history. The history fragment is then told to load again so it can pick up the
                // new entry.
                onSearchKeyChanged(mListAdapter.getItem(position));
                mListRecycler.setVisibility(View.GONE);
                SpDao.appendKeyPurSearchHistoryStr(PurchaseSearchActivity.this, mListAdapter.getItem(position));
                searchHistoryFrament.onStartLoading();
            }
        });

        // A launch without a keyword stops here.
        String keyword = getIntent().getStringExtra("keyword");
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // This setText fires the text watcher and with it a suggestion request.
        etInput.setText(keyword);
        // 带关键字启动时自动执行搜索
        mbtnCancel.postDelayed(new Runnable() {
            @Override
            public void run() {
                mbtnCancel.performClick();
            }
        }, 100);
    }

    /**
     * Fetches keyword suggestions for the current account's token and store level. A response for
     * the current text replaces the adapter's whole list.
     */
    private void searchText(String s) {
        // Kept final so the callback can compare it with the current text when the reply arrives.
        // Inside the callback, the parameter s is the response body, not this argument.
        final String keyword = s;
        // Earlier requests are not cancelled, so replies can arrive out of order. The token and
        // level id are read from the current account on every call.
        OkGo.get(UrlCenter.PUR_SEARCH_LIST)
                .headers("token", AccountManager.getCurrentAccount().getToken())
                .params("keyword", s)
                .params("storeLevelId", AccountManager.getCurrentAccount().getLevelId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // The reply's data field is parsed as a plain list of strings, which are
                        // the suggestion texts.
                        String data = JsonUtil.getString(s, "data");
                        List<String> result = JsonUtil.getBeanList(data, String.class);
                        // Only a response for the text still being edited is shown; the list is
                        // hidden when it holds no items.
                        if (!keyword.equals(etInput.getText().toString()) || itemInput.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        // The check above also drops late replies once the bar is collapsed. At
                        // launch, the delayed search hides itemInput, so a suggestion reply that
                        // arrives afterwards does not pop the list over the results.
                        mListAdapter.setNewData(result);
                        mListRecycler.setVisibility(result.size() > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // This only defers to the superclass, so a failed request leaves the
                        // current list and its visibility unchanged.
                        super.onError(call, response, e);
                    }
                });
    }



    @OnClick(R.id.iv_back)
    public void onBtnCancleClicked() {
        finish();
    }

    @OnClick(R.id.btnClear)
    public void onBtnClearClicked() {
        // Emptying the text fires afterTextChanged, which hides the suggestion list. The adapter
        // data stays.
        etInput.setText("");
    }

    @OnClick(R.id.edNoInput)
    public void onEdNoInputClicked() {
        // Chooses between the suggestion list and the history in the same way as the focus
        // listener, then swaps the bar layouts and opens the keyboard on the edit box.
        if (mListAdapter.getData().size() > 0) {
            mListRecycler.setVisibility(View.VISIBLE);
            lytSearchHistory.setVisibility(View.GONE);
            lytSearchResult.setVisibility(View.GONE);
        } else {
            lytSearchHistory.setVisibility(View.VISIBLE);
            lytSearchResult.setVisibility(View.GONE);
        }
        itemNoInput.setVisibility(View.GONE);
        itemInput.setVisibility(View.VISIBLE);
        EditTextUtil.setFocus(etInput, true);
        KeyBoardUtil.showKeyBoard(etInput, this);
    }

    /**
     * Collapsing the bar here also makes searchText ignore any suggestion replies that are still
     * pending. The keyword reaches the result fragment unchanged.
     */
    public void onSearchKeyChanged(String keyword) {
        lytSearchHistory.setVisibility(View.GONE);
        lytSearchResult.setVisibility(View.VISIBLE);
        itemNoInput.setVisibility(View.VISIBLE);
        itemInput.setVisibility(View.GONE);
        searchResultFragment.onSearch(keyword);
    }


    /**
     * Asks the history fragment attached in onCreate to load again.
     */
    public void onHistoryRefresh() {
        searchHistoryFrament.onStartLoading();
    }


}
