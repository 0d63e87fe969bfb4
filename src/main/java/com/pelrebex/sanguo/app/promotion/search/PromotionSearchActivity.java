/*
 * Switches between two panels on one screen: the history list and the result fragment, which is
 * created once and kept across recreation. loadHistory rebuilds the list from the stored string.
 * search hides the keyboard, appends the key to storage, reloads the list, swaps the panels and
 * hands the key to SearchResultFragment.onSearch. A search starts from the keyboard's search
 * action, the search text or a history row, and tapping the input brings the history panel back.
 */
package com.pelrebex.sanguo.app.promotion.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.storagemanager.SpDao;
import com.briraria.android.baseuicomponent.DividerItemDecoration;
import com.briraria.android.baseuicomponent.activity.BaseActivity;

/**
 * Searches study-centre articles by keyword. Before a search it lists the past keys (newest
 * first, each once); a search saves its key and shows the results of SearchResultFragment.
 */
public class PromotionSearchActivity extends BaseActivity {

    /**
     * Extra names shared by start and onCreate.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_MAIN_TYPE = "mainType";

    EditText etInput;
    View lytHistory;
    View lytResult;
    SearchHistoryAdapter historyAdapter;
    SearchResultFragment searchResultFragment;

    /**
     * @param id       a category id, or -1 for none; with none the search runs within mainType
     * @param mainType the study type searched in; empty searches all types
     */
    public static void start(Context context, int id, String mainType) {
        // Always puts both extras; a null mainType arrives as null, and onCreate turns it into an
        // empty string.
        Intent intent = new Intent(context, PromotionSearchActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_MAIN_TYPE, mainType);
        context.startActivity(intent);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_promotion_search, container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout brings its own back button and search bar, so the base toolbar is hidden.
        hideToolbar();

        etInput = findView(R.id.etPromotionSearchInput);
        lytHistory = findView(R.id.lytPromotionSearchHistory);
        lytResult = findView(R.id.lytPromotionSearchResult);

        // -1 is both the default for a missing extra and the value start documents as no category.
        int id = getIntent().getIntExtra(KEY_ID, -1);
        String mainType = getIntent().getStringExtra(KEY_MAIN_TYPE);
        // After recreation the fragment manager has already restored the fragment into this
        // container, so it is looked up first and created only when absent; otherwise two result
        // fragments would be stacked.
        searchResultFragment = (SearchResultFragment) getSupportFragmentManager()
                .findFragmentById(R.id.lytPromotionSearchResult);
        if (searchResultFragment == null) {
            // A category id takes priority. With id 5 the fragment is built from 5 and mainType is
            // ignored; with -1 it is built from mainType, or from an empty string when that extra
            // was null.
            searchResultFragment = id != -1 ? SearchResultFragment.newInstance(id)
                    : SearchResultFragment.newInstance(mainType == null ? "" : mainType);
            // Added at once, so a search can reach the fragment right away.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lytPromotionSearchResult, searchResultFragment).commitNowAllowingStateLoss();
        }

        RecyclerView rvHistory = findView(R.id.rvPromotionSearchHistory);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        historyAdapter = new SearchHistoryAdapter(this);
        historyAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's key goes into the box with the cursor at its end before searching, so
                // the box shows what was searched.
                String key = historyAdapter.getData().get(position);
                etInput.setText(key);
                etInput.setSelection(key.length());
                search(key);
            }
        });
        rvHistory.setAdapter(historyAdapter);
        loadHistory();

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // it to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etInput.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // Back in the box, the history shows again in place of the results.
        etInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lytHistory.setVisibility(View.VISIBLE);
                lytResult.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.tvPromotionSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the same path as the keyboard action: the text is trimmed, so a box
                // holding only spaces searches nothing.
                search(etInput.getText().toString().trim());
            }
        });
        findViewById(R.id.ivPromotionSearchBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvPromotionSearchClearHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing stores an empty string, which loadHistory treats as having no history.
                SpDao.setKeyPromotionSearchHistoryStr(PromotionSearchActivity.this, "");
                loadHistory();
            }
        });
    }

    /**
     * Reads the stored keys ("|" between them, newest first) and shows each one once.
     */
    void loadHistory() {
        // The adapter's own list is cleared and refilled in place, so the adapter keeps the same
        // list object.
        historyAdapter.getData().clear();
        String historyStr = SpDao.getKeyPromotionSearchHistoryStr(this);
        if (!TextUtils.isEmpty(historyStr)) {
            // split takes a regex, so the bar must be escaped; an unescaped | would split between
            // every character. For example, a stored "tea|cake|tea" shows tea, then cake.
            for (String key : historyStr.split("\\|")) {
                // Empty pieces, such as those from "||" or a trailing bar, are skipped, and a
                // repeated key keeps only its first, newest position.
                if (!TextUtils.isEmpty(key) && !historyAdapter.getData().contains(key)) {
                    historyAdapter.getData().add(key);
                }
            }
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * An empty key is not searched. Otherwise the keyboard goes down, the key is saved to the
     * history and the results replace the history.
     */
    void search(String key) {
        // History rows are never empty, so only typed input can stop here, and the history panel
        // then stays as it is.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input's window token; the call has no effect when the keyboard is already
        // hidden.
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        // Saved before the reload, so the new key is already at the top if the history panel is
        // shown again.
        SpDao.appendKeyPromotionSearchHistoryStr(this, key);
        loadHistory();
        lytHistory.setVisibility(View.GONE);
        lytResult.setVisibility(View.VISIBLE);
        // Runs last, once the results panel is visible; the fragment was added with
        // commitNowAllowingStateLoss in onCreate, so it is already attached.
        searchResultFragment.onSearch(key);
    }
}
