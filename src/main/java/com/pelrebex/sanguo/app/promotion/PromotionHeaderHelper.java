/*
 * Builds a single-choice row of sub-category radio buttons inside a FlexboxLayout, one per
 * PromotionSubCate. setDataList replaces the old buttons and checks the first one. The buttons are
 * not in a RadioGroup, so each check first unchecks the others, then passes the change to an
 * optional outside listener. getCheckedCate maps the checked button back to its item by index,
 * which relies on radioButtonList and dataList keeping the same order.
 */
package com.pelrebex.sanguo.app.promotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.pelrebex.sanguo.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class PromotionHeaderHelper {

    private FlexboxLayout typeContainer;
    private List<PromotionSubCate> dataList;
    private List<RadioButton> radioButtonList = new ArrayList<>();
    /**
     * May be null, and then only the internal unchecking runs.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public PromotionHeaderHelper(FlexboxLayout typeContainer) {
        this.typeContainer = typeContainer;
    }

    public List<PromotionSubCate> getDataList() {
        return dataList;
    }

    public boolean hasSubCateList() {
        return dataList != null && dataList.size() > 0;
    }

    /**
     * Earlier buttons are removed before new ones are appended, so radioButtonList stays aligned
     * with dataList indexes.
     */
    public void setDataList(List<PromotionSubCate> dataList) {
        this.dataList = dataList;
        for (RadioButton oldButton : radioButtonList) {
            typeContainer.removeView(oldButton);
        }
        radioButtonList.clear();

        // When the list is null or empty the container is left with no buttons, and getCheckedCate
        // returns null.
        if (dataList == null || dataList.size() <= 0)
            return;

        for (PromotionSubCate promotionSubCate : dataList) {
            LayoutInflater inflater = (LayoutInflater) typeContainer.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The throwaway FlexboxLayout only supplies layout params for inflate. attachToRoot is
            // false, so the button is added to typeContainer afterwards.
            FlexboxLayout container = new FlexboxLayout(typeContainer.getContext());
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.promotion_radio_button, container, false);
            radioButtonList.add(rb);
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateCheckedState(buttonView, isChecked);
                    if(checkedChangeListener != null){
                        checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                    }
                }
            });
            rb.setText(promotionSubCate.getName());
            typeContainer.addView(rb);
        }

        // If the first button starts unchecked, checking it fires its listener, so the outside
        // listener hears about this default selection during setDataList.
        radioButtonList.get(0).setChecked(true);
    }

    void updateCheckedState(CompoundButton buttonView, boolean isChecked) {
        // Each setChecked(false) below calls back into this method with false, and returning early
        // stops that from cascading.
        if (!isChecked) {
            return;
        }
        if(radioButtonList == null || radioButtonList.size() <= 0){
            return;
        }

        for (RadioButton radioButton : radioButtonList) {
            if(radioButton != buttonView && radioButton.isChecked()){
                // The unchecked button's listener also passes isChecked false on to the outside
                // listener.
                radioButton.setChecked(false);
            }
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public PromotionSubCate getCheckedCate() {
        //没有选中的按钮就返回空
        for (int i = 0; i < radioButtonList.size(); i++) {
            if(radioButtonList.get(i).isChecked()){
                // Index i is valid in dataList because buttons are added in list order.
                return dataList.get(i);
            }
        }
        return null;
    }


}
