/*
 * Shows a dialog with a grid of share platforms; tapping one passes that platform and the share
 * data to ShareHelper.share, whose listener shows a toast for success, failure or cancel, and then
 * closes the dialog. The platform list and share data come in through the two-argument constructor
 * and are written to the saved-state bundle. On recreation through the empty constructor, onCreate
 * reads them back before onCreateView builds the grid from the list.
 */
package com.pelrirex.youmengsharelib.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.pelrirex.youmengsharelib.R;
import com.pelrirex.youmengsharelib.ShareData;
import com.pelrirex.youmengsharelib.ShareHelper;
import com.pelrirex.youmengsharelib.ShareListener;
import com.pelrirex.youmengsharelib.SharePlatform;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class SharePlatformsFragment extends DialogFragment {

    private List<SharePlatform> platformsList = new ArrayList<SharePlatform>();


    private ShareData mShareInfo;
    private SoftReference<Context> mAppRef;

    private GridView mGvTypes;

    /**
     * The framework calls this empty constructor when it recreates the fragment, so the fields are
     * then filled in onCreate from the saved bundle.
     */
    public SharePlatformsFragment() {
    }

    @SuppressLint("ValidFragment")
    public SharePlatformsFragment(List<SharePlatform> platformInfoes, ShareData info) {
        platformsList = platformInfoes;
        this.mShareInfo = info;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The unchecked cast holds because onSaveInstanceState always stores an ArrayList
            // under this key.
            platformsList = (List<SharePlatform>) savedInstanceState.getSerializable("platforms");
            mShareInfo = savedInstanceState.getParcelable("shareInfo");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies into an ArrayList because putSerializable needs a Serializable value, and the
        // List passed in need not be one.
        outState.putSerializable("platforms", new ArrayList<SharePlatform>(platformsList));
        outState.putParcelable("shareInfo", mShareInfo);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_share_platforms, container, false);

        mGvTypes = (GridView) rootView.findViewById(R.id.gvPlatforms);
        mGvTypes.setAdapter(new PlateformsAdapter(getActivity(), platformsList));


        mGvTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes platformsList directly, so the adapter must show this
                // same list in the same order.
                SharePlatform plat = platformsList.get(position);
                // Takes the application context here so the toasts can still be shown after the
                // dialog is dismissed below.
                final Context appContext = getActivity().getApplicationContext();

                ShareHelper.share(getActivity(), plat, mShareInfo, new ShareListener() {
                    @Override
                    public void onShareSuccess(Activity activity, SharePlatform platform) {
                        Toast.makeText(appContext, "分享成功", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onShareFailed(Activity activity, SharePlatform platform) {
                        Toast.makeText(appContext, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onShareCancel(Activity activity, SharePlatform platform) {
                        Toast.makeText(appContext, "取消分享", Toast.LENGTH_SHORT).show();
                    }

                });
                // Unlike dismiss, this does not throw if the activity's state was already saved,
                // for example when the share flow has moved it to the background.
                dismissAllowingStateLoss();
            }
        });

        mGvTypes.setSelector(android.R.color.white);// to disable selection
        getDialog().setCanceledOnTouchOutside(true);

        mAppRef = new SoftReference<Context>(getActivity().getApplicationContext());

        return rootView;
    }


}
