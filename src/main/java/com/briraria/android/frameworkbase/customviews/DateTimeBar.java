/*
 * A horizontal bar of two tappable gray labels, one for a date and one for a time. Each label
 * opens a picker dialog through DateTimeUtil and stores the picked value. The date and the time
 * are held in separate Date fields, both starting at the moment of construction. The setters
 * update a label and its field together. getDateAndTime joins the date field's day with the time
 * field's hour and minute.
 */
package com.briraria.android.frameworkbase.customviews;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.briraria.android.frameworkbase.utils.DateTimeUtil;

import java.util.Calendar;
import java.util.Date;

public class DateTimeBar extends LinearLayout {
    private static final String TAG = "DateTimeBar";

    private TextView mBtnDate = null;
    private TextView mBtnTime = null;

    /**
     * Only this field's calendar day is used by getDateAndTime. Its time of day is whatever it
     * held when set.
     */
    private Date mMyDate;
    private Date mMyTime;

    public DateTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both fields start at the current moment. setDate and setTime ignore null, so these
        // fields never become null.
        this.mMyDate = Calendar.getInstance().getTime();
        this.mMyTime = Calendar.getInstance().getTime();
        setOrientation(HORIZONTAL);

        int textColor = Color.parseColor("#808080");

        mBtnDate = new TextView(context);
        mBtnDate.setSingleLine();
        mBtnDate.setText(DateTimeUtil.getCurrDateStr());
        mBtnDate.setTextColor(textColor);
        mBtnDate.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        mBtnDate.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mBtnDate.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                DateTimeUtil.showDateSettingDialog(mBtnDate.getContext(), mMyDate, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Calendar.getInstance starts at now. set(year, month, day) keeps the
                        // current time of day, and monthOfYear is zero-based, as Calendar expects.
                        Calendar ca = Calendar.getInstance();
                        ca.set(year, monthOfYear, dayOfMonth);
                        String dateString = DateTimeUtil.getDateStr(ca.getTime());
                        mBtnDate.setText(dateString);
                        // The label and the stored date are updated together, so getDate matches
                        // what is shown.
                        mMyDate = ca.getTime();
                    }
                });
            }
        });

        LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mBtnDate, dateParams);

        // The same gray is used again for the time label.
        textColor = Color.parseColor("#808080");

        mBtnTime = new TextView(context);
        mBtnTime.setSingleLine();
        mBtnTime.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mBtnTime.setTextColor(textColor);
        // The single-argument setTextSize uses sp, so this matches the date label's 16sp.
        mBtnTime.setTextSize(16);
        mBtnTime.setText(DateTimeUtil.getCurrTimeStr());
        mBtnTime.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                DateTimeUtil.showTimeSettingDialog(mBtnTime.getContext(), mMyTime, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Only hour and minute are replaced. The day, seconds and milliseconds
                        // come from the current moment.
                        Calendar ca = Calendar.getInstance();
                        ca.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        ca.set(Calendar.MINUTE, minute);
                        mBtnTime.setText(DateTimeUtil.getTimeStr(ca.getTime()));
                        mMyTime = ca.getTime();
                    }
                });
            }
        });
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 10 is raw pixels, so the gap between the labels changes in size with screen density.
        timeParams.setMargins(10, 0, 0, 0);
        addView(mBtnTime, timeParams);

    }

    /**
     * Null leaves both the label and the field unchanged.
     */
    public void setDate(Date d) {
        if (d != null) {
            String date = DateTimeUtil.getDateStr(d);
            mBtnDate.setText(date);
            mMyDate = d;
        }
    }

    /**
     * Same null rule as setDate. The label shows the time formatted by DateTimeUtil.getTimeStr.
     */
    public void setTime(Date t) {
        if (t != null) {
            String time = DateTimeUtil.getTimeStr(t);
            mBtnTime.setText(time);
            mMyTime = t;
        }
    }

    public Date getDate() {
        return mMyDate;
    }

    public Date getTime() {
        return mMyTime;
    }

    public Date getDateAndTime() {
        // The date is cloned so the stored date keeps its own time. Example: date field 5 March
        // 09:12 and time field 18:30 give 5 March 18:30, with seconds taken from the date field.
        // The deprecated setters work in the local time zone.
        Date dt = (Date) mMyDate.clone();
        dt.setHours(mMyTime.getHours());
        dt.setMinutes(mMyTime.getMinutes());
        return dt;
    }

    /**
     * The same Date feeds both fields, so getDateAndTime then returns that Date's day and
     * hour:minute.
     */
    public void setDateAndTime(Date date) {
        setDate(date);
        setTime(date);
    }

}
