/*
 * Runs a search screen with an input box, a row of hot-search tags and a history list held in
 * memory. createDataView inflates the layout, then binds views, adapters and listeners in that
 * order. The listeners share mDataHistory and mEdSearch: pressing Enter appends the trimmed input
 * to the history and refreshes the list, tapping a tag or a history row copies its text into the
 * input, and the clear button empties the history. The clear-history button is visible exactly
 * while the history has entries.
 */
package com.briraria.android.framework.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briraria.android.framework.R;
import com.briraria.android.framework.search.adapter.HotSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseSearchActivity {

    
    private TextView mTvClean;          // 清除所有历史记录
    private TextView mTvCannel;         // 取消图标
    private EditText mEdSearch;         // 查询输入框
    private ImageView mImgCleanEdit;    // 清除输入框
    private SearchFlexBoxLayout mFblHotSearch;      // 热门搜索窗
    private SearchListView mSearchListview;         // 历史记录
    /**
     * Held only in this field, so each new activity instance starts with an empty history; entries
     * keep the order they were added in.
     */
    private List<String> mDataHistory = new ArrayList<>(); // 查询历史的集合

    private ListAdapter mListAdapter;

    /**
     * Labels for the hot tags. HotTagAdapter is built from this array and HotTagListener looks a
     * label up by its index, so a tag's index here is the one its listener receives.
     */
    private String[] mVals = new String[]{"Android", "IOS", "PHP",
            "C#", "运营", "编辑", "画手",
            "JAVA", "实习前端开发"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search, container, false);

        // Must run first, because setViewAdapter and setViewClickListener dereference the fields
        // that initView fills.
        initView(view);

        setViewAdapter(inflater);

        setViewClickListener();

        return view;
    }

    // 设置视图的适配器
    private void setViewAdapter(LayoutInflater inflater) {

        mFblHotSearch.setAdapter(new HotTagAdapter(inflater));

        mListAdapter = new ListAdapter();
        mSearchListview.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
    }

    private void initView(View view) {
        mSearchListview = (SearchListView) view.findViewById(R.id.LvSearchHistroy);
        mEdSearch = (EditText) view.findViewById(R.id.ed_search);
        mTvClean = (TextView) view.findViewById(R.id.tvSearchClen);
        mImgCleanEdit = (ImageView) view.findViewById(R.id.img_search_claen);
        mFblHotSearch = (SearchFlexBoxLayout) view.findViewById(R.id.fbl_search);

        mTvCannel = (TextView) view.findViewById(R.id.tv_search_cannel);

        // The list is still empty at creation, so the clear-history button starts hidden; the
        // Enter and clear handlers change it later.
        if (mDataHistory.size() == 0) {
            mTvClean.setVisibility(View.GONE);
        } else mTvClean.setVisibility(View.VISIBLE);
    }

    private void setViewClickListener() {
        // 输入框按键事件
        mEdSearch.setOnKeyListener(new EditOnKeyListener());
        // 历史搜素条目点击事件
        mSearchListview.setOnItemClickListener(new SearchListOnItemClickListener());

        mImgCleanEdit.setOnClickListener(new CleanTextOnClickListener());
        // 清除历史记录
        mTvClean.setOnClickListener(new CleanHisOnClickListener());
        // 取消
        mTvCannel.setOnClickListener(new CannelListener());

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public List<String> getHotSearchInfoes() {
        return null;
    }

    @Override
    public List<String> getHistorySearchInfoes() {
        return null;
    }

    // 取消
    private class CannelListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            finish();


        }
    }

    // 热门标签点击事件
    private class HotTagListener implements android.view.View.OnClickListener {

        /**
         * Index into mVals of the tag this listener belongs to, fixed when the tag view is built.
         */
        private final int i;

        public HotTagListener(int i) {
            this.i = i;

        }

        @Override
        public void onClick(View v) {

            mEdSearch.setText(mVals[i]);
            Toast.makeText(getBaseContext(),"热门标签 :"+mVals[i],Toast.LENGTH_SHORT).show();
        }

    }

    // 热门搜索的适配器
    private class HotTagAdapter extends HotSearchAdapter<String> {
        private final LayoutInflater mInflater;

        public HotTagAdapter(LayoutInflater inflater) {
            // Hands mVals to the superclass as the tag data.
            super(mVals);
            mInflater = inflater;
        }

        @Override
        public View getView(ViewGroup parent, int i, String o) {
            // Each tag gets a freshly inflated TextView and its own listener bound to index i, so
            // tapping the third tag writes mVals[2] into the input box.
            TextView tv = (TextView) mInflater.inflate(
                    R.layout.item_hot_search, parent, false);
            tv.setText(o);
            HotTagListener hotTagListener = new HotTagListener(i);
            tv.setOnClickListener(hotTagListener);
            return tv;
        }
    }

    // 清除输入框的点击事件
    private class CleanTextOnClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            mEdSearch.setText("");
            
        }
    }

    // listview的条目被点击,将点击的内容复制到输入框
    private class SearchListOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The text is read back from the row view, not from mDataHistory, so it is whatever
            // ListAdapter.getView put into tvSearchResult.
            TextView resultString = (TextView) view.findViewById(R.id.tvSearchResult);
            String result = resultString.getText().toString();
            mEdSearch.setText(result);
            Toast.makeText(SearchActivity.this,"历史记录 : "+result,Toast.LENGTH_SHORT).show();
        }
    }

    // EditText输入框的按下和回车检测软键盘等事件
    private class EditOnKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Only the key-down half of Enter is handled, so one press adds one history entry
            // instead of two.
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

                // Hides the soft keyboard using the window token of the focused view before the
                // search is recorded.
                InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                String result = mEdSearch.getText().toString().trim();
                // The trimmed input is appended without checks, so an empty box or a repeated term
                // still adds a row; notifyDataSetChanged makes the ListView re-read getCount and
                // redraw.
                mDataHistory.add(result);
                mListAdapter.notifyDataSetChanged();
                mEdSearch.setText("");
                // The history now has at least one entry, so the clear button is shown.
                mTvClean.setVisibility(View.VISIBLE);
                Toast.makeText(SearchActivity.this, "查询内容 :" + result, Toast.LENGTH_SHORT).show();
            }
            // Returning false leaves the key event unconsumed, so the EditText still applies its
            // own handling of it.
            return false;
        }
    }

    private class CleanHisOnClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Empties the shared list, refreshes the ListView down to zero rows and hides the
            // button, which restores the state initView sets up.
            mDataHistory.clear();
            mListAdapter.notifyDataSetChanged();
            mTvClean.setVisibility(View.GONE);
        }
    }

    /**
     * Shows mDataHistory one row per entry in insertion order. getCount follows the list size, so
     * any change to the list needs notifyDataSetChanged before the ListView reflects it.
     */
    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataHistory.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = getLayoutInflater().inflate(R.layout.item_search_result, null);

            TextView hisresult = (TextView) v.findViewById(R.id.tvSearchResult);
            hisresult.setText(mDataHistory.get(position));

            // setCompoundDrawables draws a drawable only within its bounds, so setBounds must come
            // first; the clock icon is placed left of the text at 12 by 12 pixels.
            Drawable drawable = getResources().getDrawable(R.mipmap.history_clock);
            drawable.setBounds(0, 0, 12, 12);
            hisresult.setCompoundDrawables(drawable, null, null, null);
            return v;
        }
    }
}
