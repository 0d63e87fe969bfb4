/*
 * Binds activity records into list rows and turns a tap on a row's status icon into a confirm
 * dialog; accepting it asks the owning fragment to change that activity. The mode fixed at
 * construction picks the behavior. In mode 1 the icon disables an activity whose status is still
 * 1, and in mode 2 it deletes one. Any other mode leaves the icon with its layout image, and taps
 * on it do nothing. Row data comes from the base adapter's getData list, indexed by the holder's
 * adapter position when the icon is tapped.
 */
package com.pelrebex.sanguo.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.personal.bean.ActivityList;
import com.pelrebex.sanguo.personal.dialog.BackgroundDialog;
import com.pelrebex.sanguo.personal.dialog.DialogClickListener;
import com.pelrebex.sanguo.personal.fragment.ActivityFragment;
import com.pelrebex.sanguo.personal.utils.ImageUtils;
import com.pelrebex.sanguo.personal.utils.ToastUtils;

public class ActivityAdapter extends RecyclerViewAdapter<ActivityList.Activity, ActivityAdapter.VH> {
    /**
     * 1 selects disabling and 2 selects deleting; it is read both when holders are built and when
     * the icon is tapped.
     */
    private final int mode;
    /**
     * Host activity whose fragment manager shows the confirm dialogs.
     */
    private final FragmentActivity activity;
    /**
     * Receives requestActivity calls carrying the activity id, the requested status code and the
     * row position.
     */
    private final ActivityFragment fragment;
    public BaseSearchAdapter mAdapter;

    public ActivityAdapter(int mode, FragmentActivity activity, ActivityFragment fragment) {
        this.mode = mode;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onBindHolder(VH vh, int i, ActivityList.Activity activity) {
        vh.ivActivityDate.setText(activity.getBeginTime());
        vh.ivActivityNumber.setText(activity.getPointNum() + "");
        vh.ivActivityLocation.setText(activity.getActivityAddress());
        vh.ivActivityTitle.setText(activity.getTitle());

        // Only the first picture is loaded; with a null or empty image list the image view is not
        // touched during this bind.
        if (activity.getImage() != null && activity.getImage().size() > 0) {
            ImageUtils.load(vh.ivActivityImage, activity.getImage().get(0).getPicUrl());
        }
    }

    @Override
    public VH getViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_activity, parent, false);
        return new VH(itemView);

    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView ivActivityNumber;
        private final ImageView ivActivityStatus;
        private final TextView ivActivityDate;
        private final TextView ivActivityLocation;
        private final TextView ivActivityTitle;
        private final ImageView ivActivityImage;

        VH(@NonNull View itemView) {
            super(itemView);
            ivActivityNumber = itemView.findViewById(R.id.ivActivityNumber);
            ivActivityStatus = itemView.findViewById(R.id.ivActivityStatus);
            ivActivityDate = itemView.findViewById(R.id.ivActivityDate);
            ivActivityLocation = itemView.findViewById(R.id.ivActivityLocation);
            ivActivityTitle = itemView.findViewById(R.id.ivActivityTitle);
            ivActivityImage = itemView.findViewById(R.id.ivActivityImage);

            ivActivityStatus.setOnClickListener(this);
            // The icon is chosen once per holder, which is enough because mode never changes for
            // this adapter.
            if (mode == 1) {
                ivActivityStatus.setImageResource(R.mipmap.ic_disable);
            } else if (mode == 2) {
                ivActivityStatus.setImageResource(R.mipmap.ic_clear);
            }

        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time and reused inside the dialog callback to tell the
            // fragment which row to update.
            int adapterPosition = getAdapterPosition();
            final ActivityList.Activity activity = getData().get(adapterPosition);

            if (mode == 1) {
                // Status 1 is the only state that can be disabled; any other status just shows a
                // short toast.
                if (activity.getStatus() == 1) {
                    BackgroundDialog.newInstance(new DialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The local item is set to 2 before the request is sent, so a second
                            // tap on the same row shows the toast rather than another dialog.
                            activity.setStatus(2);
                            fragment.requestActivity(activity.getId(), 2, adapterPosition);
                        }
                    }, R.mipmap.bg_disabled_activity)
                            .show(ActivityAdapter.this.activity.getSupportFragmentManager(), "disable");
                } else {
                    ToastUtils.toastShort("已经禁用");
                }
            } else if (mode == 2) {
                // Deletion requests status 3 and has no status check, so every row is offered the
                // delete dialog.
                BackgroundDialog.newInstance(new DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The fragment drops the row once the server confirms.
                        fragment.requestActivity(activity.getId(), 3, adapterPosition);
                    }
                }, R.mipmap.bg_delete_activity)
                        .show(ActivityAdapter.this.activity.getSupportFragmentManager(), "delete_activity");
            }
        }
    }

}
