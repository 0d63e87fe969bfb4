/*
 * Shows the saved purchase search keywords as a list and lets the user reuse or clear them. When
 * the view is created it turns off pull-to-refresh and starts loading. onStartLoading rebuilds the
 * list from the one history string that SpDao returns, splitting it on "|" and dropping repeated
 * keywords. Tapping a row hides the soft keyboard and passes the keyword to the host
 * PurchaseSearchActivity. Footer views carry a clear button that empties both the stored string
 * and the shown list.
 */
package com.pelrebex.sanguo.purchase_management.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.app.promotion.search.SearchHistoryAdapter;
import com.pelrebex.sanguo.app.storagemanager.SpDao;
import com.briraria.android.baseuicomponent.CompState;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.baseuicomponent.fragment.SwipeListFragment;
import com.briraria.android.baseuicomponent.view.BottomLoadStateView;
import com.briraria.android.frameworkbase.utils.SLog;

public class PurSearchHistoryFragment extends SwipeListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        //禁止下拉刷新
        setPullToRefreshEnable(false);
        // Loading starts on each view creation, so the list is read from storage again whenever
        // the view is rebuilt.
        startLoading();
        return inflate;
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter() {
        return new SearchHistoryAdapter(getActivity());
    }

    @Override
    public void onStartLoading() {
        // Clearing first stops repeated loads from adding a second copy of the history.
        getData().clear();
        String historyStr = SpDao.getKeyPurSearchHistoryStr(getActivity());
        SLog.e(historyStr);
        if (!TextUtils.isEmpty(historyStr)) {
            // split takes a regular expression, so the pipe is escaped. For example
            // "rice|oil|rice" gives three parts, and the contains check below keeps only "rice"
            // and "oil", in the order first seen.
            String split[] = historyStr.split("\\|");
            if (split.length > 0) {
                for (String aSplit : split) {
                    if (!getData().contains(aSplit)) {
                        getData().add(aSplit);
                    }
                }
            }
        }
        // The state is set to DATA even when nothing was found, such as when the stored string is
        // empty.
        getAdapter().notifyDataSetChanged();
        setState(CompState.DATA);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The keyboard is hidden only when some view has focus, because that view's window token
        // is needed.
        View v = getActivity().getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        // The keyword is passed on only when the host is PurchaseSearchActivity. In any other host
        // the click only hides the keyboard.
        String item = (String) getData().get(position);
        if (getActivity() instanceof PurchaseSearchActivity) {
            ((PurchaseSearchActivity) getActivity()).onSearchKeyChanged(item);
        }
    }

    @Override
    public BottomLoadStateView createBottomLoadStateView(LayoutInflater inflater) {

        // Each of the five views given to BottomLoadStateView is a separate inflation of the same
        // footer layout, so no View instance is shared, and each copy's clear button gets the same
        // listener.
        View inflate2 = inflater.inflate(R.layout.footer_search_result, null);
        View inflate3 = inflater.inflate(R.layout.footer_search_result, null);
        View inflate4 = inflater.inflate(R.layout.footer_search_result, null);
        View inflate1 = inflater.inflate(R.layout.footer_search_result, null);
        View inflate5 = inflater.inflate(R.layout.footer_search_result, null);
        Button btnClearHistory1 = (Button) inflate2.findViewById(R.id.btnClearHistory);
        btnClearHistory1.setOnClickListener(clearHistoryLisennter);
        Button btnClearHistory2 = (Button) inflate3.findViewById(R.id.btnClearHistory);
        btnClearHistory2.setOnClickListener(clearHistoryLisennter);
        Button btnClearHistory3 = (Button) inflate4.findViewById(R.id.btnClearHistory);
        btnClearHistory3.setOnClickListener(clearHistoryLisennter);
        Button btnClearHistory4 = (Button) inflate1.findViewById(R.id.btnClearHistory);
        btnClearHistory4.setOnClickListener(clearHistoryLisennter);
        Button btnClearHistory5 = (Button) inflate5.findViewById(R.id.btnClearHistory);
        btnClearHistory5.setOnClickListener(clearHistoryLisennter);

        return new BottomLoadStateView(getActivity(), inflate2, inflate3, inflate4, inflate1,
                inflate5);
    }

    /**
     * Writes an empty string, which onStartLoading treats as no history, then empties the
     * adapter's list and refreshes it. The component state is left unchanged.
     */
    public View.OnClickListener clearHistoryLisennter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SpDao.setKeyPurSearchHistoryStr(getContext(), "");
            getAdapter().getData().clear();
            getAdapter().notifyDataSetChanged();
        }
    };
}
