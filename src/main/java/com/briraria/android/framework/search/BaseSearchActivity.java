/*
 * Abstract base for search screens: an activity that also watches text edits and must supply lists
 * of hot and history search terms.
 */
package com.briraria.android.framework.search;

import android.text.TextWatcher;

import com.briraria.android.baseuicomponent.activity.BaseActivity;

import java.util.List;

public abstract class BaseSearchActivity extends BaseActivity implements TextWatcher {

    public abstract List<String> getHotSearchInfoes();
    public abstract List<String> getHistorySearchInfoes();

}
