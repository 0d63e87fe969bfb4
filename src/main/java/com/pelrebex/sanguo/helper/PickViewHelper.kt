/*
 * Supplies preconfigured pickerview dialogs: a year-and-month time picker, a two-option sex
 * picker, and a helper that applies the shared option-picker style to a caller's builder. All
 * members live in the companion object. The sex options are kept in one shared list that is filled
 * on first use.
 */
package com.pelrebex.sanguo.helper

import android.content.Context
import android.graphics.Color

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.pelrebex.sanguo.R
import com.pelrebex.sanguo.personal.utils.ResourcesUtil

import java.util.ArrayList
import java.util.Calendar

class PickViewHelper {

    companion object {
        var mSexData:MutableList<String>? = ArrayList()

        fun getTimeSelectView(context: Context, onTimeSelectListener: OnTimeSelectListener): TimePickerView {
            val selectedDate = Calendar.getInstance()//系统当前时间
            val startDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            // Changes only the date part of startDate. Calendar months count from zero, so 0 is
            // January, and the time of day stays the current one.
            startDate.set(2013,0,1)
            // setType enables only the first two of the six columns, year and month, and setLabel
            // supplies one label per column in that same order. The range runs from startDate to
            // the moment endDate was created, which is also the preselected value.
            return TimePickerBuilder(context,onTimeSelectListener)
                    .setType(booleanArrayOf(true,true,false,false,false,false))
                    .setCancelColor(Color.WHITE)
                    .setContentTextSize(16)
                    .setTitleSize(17)
                    .setTextColorCenter(ResourcesUtil.getColor(R.color.color_108_103_97))
                    .setTextColorOut(Color.parseColor("#50CCCCCC"))
                    .setDividerColor(ResourcesUtil.getColor(R.color.color_204_204_204))
                    .setLineSpacingMultiplier(2.0f)
                    .setTitleText(ResourcesUtil.getString(R.string.achievement_details_picker_title))
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(ResourcesUtil.getColor(R.color.color_108_103_97))
                    .setSubmitColor(ResourcesUtil.getColor(R.color.main_color))
                    .setDate(selectedDate)
                    .setRangDate(startDate,endDate)
                    .setLabel("年","月","日","时","分","秒")
                    .build()
        }

        fun getSexPickerView(context: Context, onOptionsSelectListener: OnOptionsSelectListener): OptionsPickerView<String> {
            val optionsPickerView = OptionsPickerBuilder(context, onOptionsSelectListener)
                    .setTitleText("请选择性别")
                    .setLineSpacingMultiplier(2f)
                    .setCancelColor(ResourcesUtil.getColor(R.color.color_108_103_97))
                    .setSubmitColor(ResourcesUtil.getColor(R.color.color_108_103_97))
                    .setTitleColor(ResourcesUtil.getColor(R.color.color_108_103_97))
                    .setTextColorCenter(ResourcesUtil.getColor(R.color.color_108_103_97))
                    .setDividerColor(ResourcesUtil.getColor(R.color.color_204_204_204))
                    .setTextColorOut(ResourcesUtil.getColor(R.color.color_204_204_204))
                    .setContentTextSize(18)
                    .build<String>()
            // Loads the list from getSexData as the only column, so selection index 0 or 1 maps to
            // the two entries in insertion order.
            optionsPickerView.setPicker(getSexData())
            return optionsPickerView
        }

        fun getSexData():MutableList<String>?{
            mSexData?.let {
                // Adds the two options only while the list is empty, so repeated calls reuse the
                // same entries instead of appending duplicates. A null field is returned
                // unchanged.
                if (it.size == 0){
                    it.add("男")
                    it.add("女")
                }
            }
            return mSexData
        }

        /**
         * Applies the shared text, colour and spacing style to a builder the caller created and
         * returns that same builder, so the caller still sets its title and calls build. The
         * out-of-centre colour #50CCCCCC has alpha 0x50, which is 80 of 255, or about 31% opacity.
         */
        fun setStyle(builder: OptionsPickerBuilder):OptionsPickerBuilder{
            builder.setContentTextSize(16)
                    .setTitleSize(17)
                    .setTextColorCenter(ResourcesUtil.getColor(R.color.color_108_103_97))
                    .setTextColorOut(Color.parseColor("#50CCCCCC"))
                    .setDividerColor(ResourcesUtil.getColor(R.color.color_204_204_204))
                    .setLineSpacingMultiplier(2f)
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(ResourcesUtil.getColor(R.color.color_108_103_97))
                    .setSubmitColor(ResourcesUtil.getColor(R.color.main_color))
                    .setCancelColor(ResourcesUtil.getColor(R.color.color_204_204_204))
            return builder
        }
    }

}
