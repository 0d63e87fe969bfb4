/*
 * Shows an iOS-style alert fragment that lists string actions in a ListView and passes item clicks
 * to one listener. Actions are appended by the setters, saved to the instance state bundle and
 * restored in onCreate. Creating the content view requires at least one action.
 */
package com.briraria.android.frameworkbase.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.briraria.android.frameworkbase.R;
import com.briraria.android.frameworkbase.dialog.base.IOSAlertBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class IOSAlertListFragment extends IOSAlertBaseFragment {

    private ListView mListView;
    private AdapterView.OnItemClickListener mActionClickedListener;

    /**
     * Each setActionList call appends to this list rather than replacing it.
     */
    private List<String> mActionList = new ArrayList<>();

    private static final String KEY_ACTION_LIST = "ios_alert_action_list";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only into an empty list, so an instance that still holds its actions doesn't
        // get them twice.
        if (savedInstanceState != null && mActionList.isEmpty()) {
            ArrayList<String> saved = savedInstanceState.getStringArrayList(KEY_ACTION_LIST);
            if (saved != null) {
                mActionList.addAll(saved);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves a copy as an ArrayList, the type putStringArrayList takes.
        outState.putStringArrayList(KEY_ACTION_LIST, new ArrayList<>(mActionList));
    }

    @Override
    public View createDialogContentView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.fragment_ios_alert_list, null);
        mListView = contentView.findViewById(R.id.listview);

        // An empty list throws a RuntimeException when the content view is created.
        if (mActionList == null || mActionList.size() <= 0) {
            throw new RuntimeException("操作列表不可以为空");
        }

        // Each action string fills one row built from the item layout, in list order, so a click
        // position matches its index in mActionList.
        ArrayAdapter adapter = new ArrayAdapter(
                getActivity(),
                R.layout.item_fragment_ios_alert_list,
                mActionList);

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(mActionClickedListener);

        return contentView;
    }


    /**
     * The listener replaces any earlier one, while a null or empty array adds nothing.
     */
    public IOSAlertListFragment setActionList(AdapterView.OnItemClickListener listener, String... actionNames) {
        mActionClickedListener = listener;

        if (actionNames != null && actionNames.length > 0) {
            for (String actionName : actionNames) {
                mActionList.add(actionName);
            }
        }

        return this;
    }

    public IOSAlertListFragment setActionList(AdapterView.OnItemClickListener listener, List<String> actionList) {
        mActionClickedListener = listener;

        if (actionList != null && actionList.size() > 0) {
            for (String actionName : actionList) {
                mActionList.add(actionName);
            }
        }

        return this;
    }



}
