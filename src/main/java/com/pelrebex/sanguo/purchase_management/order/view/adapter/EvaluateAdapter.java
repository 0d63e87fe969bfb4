/*
 * Builds the rows of an evaluation list, one per OrderListVo, each with a product image and name,
 * a text box, a star rating and a nested grid of images. Edits, ratings and taps in the image grid
 * are not stored here. They are passed on, with the row position, to the hosting Context, which
 * must implement all three listener interfaces. Each bind also rewrites the item's image list so
 * that it ends with an empty-string entry, which EvaluateImagesAdapter draws as the add button.
 */
package com.pelrebex.sanguo.purchase_management.order.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.pelrebex.sanguo.R;
import com.pelrebex.sanguo.purchase_management.order.model.OrderListVo;
import com.pelrebex.sanguo.purchase_management.utils.GlideUtil;

import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<OrderListVo, BaseViewHolder> {
    private SaveEvaluateContentListener listener;
    private AddImageListener addImageListener;
    private RemoveImageListener removeImageListener;
    private Context mContext;

    public static interface SaveEvaluateContentListener {
        void saveEditContent(int position, String content);

        void saveRatingBarScore(int position, String score);
    }

    public interface AddImageListener {
        void addImages(int position, int maxSelectedNum);
    }

    public interface RemoveImageListener {
        void removeImages(int paretPostion, int imageIndex);
    }

    /**
     * The Context passed in serves as all three listeners, so a Context that lacks any of the
     * interfaces makes the cast throw ClassCastException here.
     */
    public EvaluateAdapter(Context context, List<OrderListVo> data) {
        super(R.layout.item_evaluate, data);
        mContext = context;
        listener = (SaveEvaluateContentListener) context;
        addImageListener = (AddImageListener) context;
        removeImageListener = (RemoveImageListener) context;
    }

    @Override
    public void convert(final BaseViewHolder helper, OrderListVo item) {
        // Captured once at bind time. The rating and image-grid callbacks report this value, while
        // the text callback reads the holder's adapter position when it fires.
        final int parentPosition = helper.getLayoutPosition();
        ImageView ivProduct = helper.getView(R.id.ivProduct);
        EditText editText = helper.getView(R.id.edRemark);
        RatingBar ratingBar = helper.getView(R.id.ratingBarScore);
        GlideUtil.setImage(ivProduct, item.getPurGoodsImgUrl(), R.drawable.def_product_detail,
                R.drawable.def_product_detail);
        helper.setText(R.id.tvProductName, item.getPurGoodsName());
        // The listener is detached first so that setRating below does not fire the listener left
        // by an earlier bind of this recycled view, which would save the score under that earlier
        // row's position.
        ratingBar.setOnRatingBarChangeListener(null);
        helper.setRating(R.id.ratingBarScore, item.getEvaluateScore());


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s.length();
                // The counter shows the current length against 100, for example "37/100" after 37
                // characters.
                helper.setText(R.id.tvEvaluateNum, len + "/100");

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null)
                    listener.saveEditContent(helper.getAdapterPosition(), s.toString());
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A rating of 4.5 gives the string "4.5", which is shown as "4.5分" and passed on
                // unchanged.
                String score = rating + "";
                helper.setText(R.id.tvScore, score + "分");
                if (listener != null)
                    listener.saveRatingBarScore(parentPosition, score);
            }
        });

        RecyclerView rvImageList = helper.getView(R.id.rvImageList);

        // The list is the item's own and is changed in place, so the placeholder stays across
        // binds. The checks below keep it to a single trailing entry.
        List<String> imageList = item.getEvaluateImgList();
        int imageSize = imageList.size();
        // An empty list becomes [""], which is just the add button. With 3 images whose last entry
        // is not empty, a fourth "" is appended. With 9 or more images nothing is added, so the
        // add button disappears at nine.
        if (imageSize == 0) {
            imageList.add("");//added a default add image
        } else if (imageSize < 9) {
            if (!TextUtils.equals("", imageList.get(imageSize - 1)))
                imageList.add(imageList.size(), "");
        }

        // A fresh inner adapter is created on every bind and is fed the list with its placeholder.
        EvaluateImagesAdapter evaluateImagesAdapter = new EvaluateImagesAdapter(null);
        evaluateImagesAdapter.setNewData(imageList);
        rvImageList.setAdapter(evaluateImagesAdapter);

        // The listener of this row's earlier bind is kept on its RecyclerView and replaced.
        OnItemChildClickListener onItemChildClickListener = (OnItemChildClickListener) rvImageList.getTag(R.id.rvImageList);
        if (onItemChildClickListener != null)
            rvImageList.removeOnItemTouchListener(onItemChildClickListener);

        // Here position is the index inside the image grid. For ivDelete it is passed as the image
        // to remove, and for ivDefImage it is passed as the second argument of addImages.
        onItemChildClickListener = new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                switch (view.getId()) {
                    case R.id.ivDelete:
                        if (removeImageListener != null) {
                            removeImageListener.removeImages(parentPosition, position);
                        }
                        break;
                    case R.id.ivDefImage: {
                        if (addImageListener != null) {
                            addImageListener.addImages(parentPosition, position);
                        }
                    }
                    break;
                }


            }

            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        };
        rvImageList.setTag(R.id.rvImageList, onItemChildClickListener);
        rvImageList.addOnItemTouchListener(onItemChildClickListener);
    }
}
