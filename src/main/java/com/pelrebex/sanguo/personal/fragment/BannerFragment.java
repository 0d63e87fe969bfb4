/*
 * Shows one banner page: the image at a given index of a URL list, filling its parent and cropped
 * to fit. A tap opens the photo screen with the whole list. The list and index are passed as
 * fragment arguments, so they survive re-creation of the fragment.
 */
package com.pelrebex.sanguo.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.activity.ActivityPhotoActivity;
import com.pelrebex.sanguo.personal.utils.ImageUtils;

import java.util.ArrayList;

public class BannerFragment extends Fragment {
    private ImageView imageView;

    public static BannerFragment newInstance(ArrayList<String> data, int position) {
        Bundle args = new Bundle();
        args.putStringArrayList("com.pelrebex.sanguo.personal.one", data);
        args.putInt("com.pelrebex.sanguo.personal.two", position);
        BannerFragment fg = new BannerFragment();
        fg.setArguments(args);
        return fg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Declared final so the click listener below can pass the whole list on.
        final ArrayList<String> data = getArguments().getStringArrayList("com.pelrebex.sanguo.personal.one");
        int position = getArguments().getInt("com.pelrebex.sanguo.personal.two");

        // The view's context comes from container, so this fragment must be attached with a parent
        // view.
        imageView = new ImageView(container.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A local placeholder is set first, and loadBanner then loads the URL at position into the
        // same view. position must be a valid index into data.
        imageView.setImageResource(com.pelrebex.sanguo.R.mipmap.ic_guide1);
        ImageUtils.loadBanner(imageView,data.get(position));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActivityPhotoActivity.start(getActivity(),data);
            }
        });
        return imageView;
    }
}
