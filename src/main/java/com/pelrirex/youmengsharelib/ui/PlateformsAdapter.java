/*
 * Feeds a list of SharePlatform entries to an AdapterView, inflating item_share_platform for each
 * cell and filling its icon and label from the platform.
 */
package com.pelrirex.youmengsharelib.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrirex.youmengsharelib.R;
import com.pelrirex.youmengsharelib.SharePlatform;

import java.util.List;

/**
 * Grid cells of the share platforms: icon and name.
 */
public class PlateformsAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<SharePlatform> mPlatforms;

    public PlateformsAdapter(Context context, List<SharePlatform> platforms) {
        mInflater = LayoutInflater.from(context);
        mPlatforms = platforms;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no cells.
        return mPlatforms == null ? 0 : mPlatforms.size();
    }

    @Override
    public SharePlatform getItem(int position) {
        return mPlatforms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the entries carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the AdapterView adds the returned view itself; passing
            // parent still applies its layout params.
            convertView = mInflater.inflate(R.layout.item_share_platform, parent, false);
        }
        // Icon and name are set on every call, since a recycled convertView still shows the
        // previous platform.
        SharePlatform platform = getItem(position);
        ((ImageView) convertView.findViewById(R.id.ivSharePlatformIcon)).setImageResource(platform.getIconRes());
        ((TextView) convertView.findViewById(R.id.tvSharePlatformName)).setText(platform.getShowName());
        return convertView;
    }
}
