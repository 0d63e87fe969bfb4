/*
 * Creates a row's helper once, together with its inflated view, and finds it again through that
 * view's tag when the list recycles the row. Lookups by id are cached per helper, and position is
 * rewritten on every get.
 */
package com.pelrebex.sanguo.purchase_management.widgets;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View holder of a QuickAdapter row: inflates the row once, keeps it as the convert view's tag and
 * caches the views looked up in it.
 */
public class BaseAdapterHelper {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is what get reads back from a recycled convertView.
        convertView.setTag(this);
    }

    /**
     * The helper of a recycled row, or of a new one when there is nothing to recycle.
     */
    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        BaseAdapterHelper helper;
        if (convertView == null) {
            helper = new BaseAdapterHelper(context, parent, layoutId);
        } else {
            // convertView must be a row made here, since its tag is cast to this class.
            helper = (BaseAdapterHelper) convertView.getTag();
        }
        // Set on every call, because a recycled row shows a different position each time.
        helper.position = position;
        return helper;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // The cache is tied to this one row view, which never changes for the helper.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * The row view itself.
     */
    public View getView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }
}
