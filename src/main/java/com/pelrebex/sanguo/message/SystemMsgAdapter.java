/*
 * Binds stored messages to the list_item_msg_system row, showing title, content, a date label
 * relative to today, and the icon loaded through IML. The message date is read as epoch
 * milliseconds held in a string.
 */
package com.pelrebex.sanguo.message;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.common.utils.IML;
import com.pelrebex.sanguo.message.dao.Message;
import com.briraria.android.baseuicomponent.adapter.RecyclerViewBaseAdapter;
import com.briraria.android.frameworkbase.utils.DateTimeUtil;

import java.util.Date;

public class SystemMsgAdapter extends RecyclerViewBaseAdapter{
    private int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public SystemMsgAdapter(Context con) {
        super(con);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                setAdapterViewItem(parent, R.layout.list_item_msg_system));
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Message msg = (Message) getData().get(position);
        viewHolder.tvTitle.setText(msg.getTitle());
        viewHolder.tvContent.setText(msg.getContent());
        try {
            long currInMills = System.currentTimeMillis();
            // Today and the message date are both formatted as yyyy-MM-dd, so their year, month
            // and day can be compared as text pieces after splitting on "-".
            String currStr = DateTimeUtil.getDateStrOf(new Date(currInMills), "yyyy-MM-dd");

            // A date that is not numeric throws NumberFormatException, which the catch turns into
            // an empty label.
            long dateInMills = Long.parseLong(msg.getDate());
            String dateStr = DateTimeUtil.getDateStrOf(new Date(dateInMills), "yyyy-MM-dd");
            // For the same year and month, a message from today shows HH:mm, which is characters
            // 11 to 15 of the full timestamp. A message from another day shows MM-dd, starting at
            // index 5. A message from any other month shows the whole date.
            if (currStr.split("-")[0].equals(dateStr.split("-")[0])
                    && currStr.split("-")[1].equals(dateStr.split("-")[1])) {
                if (currStr.split("-")[2].equals(dateStr.split("-")[2])) {
                    String str = DateTimeUtil.getDateStrOf(new Date(dateInMills), "yyyy-MM-dd HH:mm:ss");
                    viewHolder.tvDate.setText(str.substring(11, 16));
                }
                else {
                    viewHolder.tvDate.setText(dateStr.substring(5));
                }
            }
            else {
                viewHolder.tvDate.setText(dateStr);
            }
        } catch (NumberFormatException e) {
            viewHolder.tvDate.setText("");
        }
        // The icon is loaded after the text fields, whether or not the date parsed.
        IML.loadUserHead(getContext(), viewHolder.ivIcon, msg.getIcon());
    }


    /**
     * ButterKnife fills the four annotated views from the row layout by id when the holder is
     * built.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvContent)
        TextView tvContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
