/*
 * Stand-in replacement of the JD-style address picker com.solvator.jdaddress, written for this
 * project from its call sites: only the members the app calls.
 */
package com.solvator.jdaddress.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrebex.sanguo.R;
import com.solvator.jdaddress.bean.AddressInfo;
import com.solvator.jdaddress.bean.City;
import com.solvator.jdaddress.bean.County;
import com.solvator.jdaddress.bean.Province;
import com.solvator.jdaddress.bean.Street;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks an address level by level (province, city, county, street): a row of tabs shows what was
 * chosen so far, the list below the choices of the current level. Choosing a region without
 * regions under it ends the pick; a tab goes back to its level.
 */
public class AddressSelector {

    /** The close button was tapped. */
    public interface OnDialogCloseListener {
        void dialogClose();
    }

    private static final int LEVELS = 4;

    private final Context context;
    private final View view;
    private final TextView[] tabs = new TextView[LEVELS];
    private final AddressInfo[] chosen = new AddressInfo[LEVELS];
    private final ListAdapter adapter = new ListAdapter();
    private int level;
    private OnAddressSelectedListener listener;
    private OnDialogCloseListener closeListener;

    public AddressSelector(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.jdaddress_selector, null);
        tabs[0] = view.findViewById(R.id.jdaddress_tab_province);
        tabs[1] = view.findViewById(R.id.jdaddress_tab_city);
        tabs[2] = view.findViewById(R.id.jdaddress_tab_county);
        tabs[3] = view.findViewById(R.id.jdaddress_tab_street);
        for (int i = 0; i < LEVELS; i++) {
            final int tabLevel = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
        }
        view.findViewById(R.id.jdaddress_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.dialogClose();
                }
            }
        });
        ListView listView = view.findViewById(R.id.jdaddress_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                choose(adapter.getItem(position));
            }
        });
        showLevel(0);
    }

    public View getView() {
        return view;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        this.closeListener = listener;
    }

    private List<AddressInfo> choices(int forLevel) {
        if (forLevel == 0) {
            return RegionData.provinces(context);
        }
        AddressInfo parent = chosen[forLevel - 1];
        return parent == null || parent.children == null ? Collections.<AddressInfo>emptyList() : parent.children;
    }

    private void showLevel(int newLevel) {
        if (newLevel > 0 && chosen[newLevel - 1] == null) {
            return;
        }
        level = newLevel;
        adapter.show(choices(newLevel), chosen[newLevel]);
        updateTabs();
    }

    private void choose(AddressInfo region) {
        chosen[level] = region;
        for (int i = level + 1; i < LEVELS; i++) {
            chosen[i] = null;
        }
        List<AddressInfo> next = region.children;
        if (level + 1 < LEVELS && next != null && !next.isEmpty()) {
            showLevel(level + 1);
        } else {
            adapter.show(choices(level), region);
            updateTabs();
            if (listener != null) {
                listener.onAddressSelected(toBean(new Province(), 0), toBean(new City(), 1),
                        toBean(new County(), 2), toBean(new Street(), 3));
            }
        }
    }

    private <T> T toBean(T bean, int beanLevel) {
        AddressInfo region = chosen[beanLevel];
        if (region == null) {
            return null;
        }
        if (bean instanceof Province) {
            ((Province) bean).name = region.name;
            ((Province) bean).regionCode = region.regionCode;
        } else if (bean instanceof City) {
            ((City) bean).name = region.name;
            ((City) bean).regionCode = region.regionCode;
        } else if (bean instanceof County) {
            ((County) bean).name = region.name;
            ((County) bean).regionCode = region.regionCode;
        } else if (bean instanceof Street) {
            ((Street) bean).name = region.name;
            ((Street) bean).regionCode = region.regionCode;
        }
        return bean;
    }

    /** A tab for each level chosen or being chosen ("please choose" while open); later ones hidden. */
    private void updateTabs() {
        int deepest = -1;
        while (deepest + 1 < LEVELS && chosen[deepest + 1] != null) {
            deepest++;
        }
        int last = Math.max(level, deepest);
        for (int i = 0; i < LEVELS; i++) {
            TextView tab = tabs[i];
            if (i > last) {
                tab.setVisibility(View.GONE);
                continue;
            }
            tab.setVisibility(View.VISIBLE);
            tab.setText(chosen[i] != null ? chosen[i].name : context.getString(R.string.jdaddress_choose));
            tab.setSelected(i == level);
        }
    }

    private class ListAdapter extends BaseAdapter {
        private List<AddressInfo> regions = new ArrayList<>();
        private AddressInfo selected;

        void show(List<AddressInfo> regions, AddressInfo selected) {
            this.regions = regions;
            this.selected = selected;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return regions.size();
        }

        @Override
        public AddressInfo getItem(int position) {
            return regions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(context).inflate(R.layout.jdaddress_item, parent, false);
            AddressInfo region = getItem(position);
            item.setText(region.name);
            item.setSelected(region == selected);
            return item;
        }
    }
}
