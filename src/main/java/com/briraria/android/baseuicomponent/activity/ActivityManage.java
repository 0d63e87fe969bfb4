/*
 * Keeps one shared registry of live activities, a queue of activity classes to launch in order, a
 * capped list of activities where the oldest is finished once the cap is passed, and one stored
 * activity reference. BaseActivity adds each activity to the registry in onCreate and removes it
 * in onDestroy. Each new BaseActivity also takes the first class off the queue and launches it.
 * The getters hand back the live lists rather than copies, so changes made by callers show up
 * here.
 */
package com.briraria.android.baseuicomponent.activity;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityManage {

    /**
     * Kept in creation order, so index 0 is the oldest registered activity and the last index is
     * the newest.
     */
    private ArrayList<Activity> activityList = new ArrayList<Activity>();
    private ArrayList<Class> startActivityList = new ArrayList<Class>();

    private ArrayList<Activity> mMaxActivityList = new ArrayList<Activity>();
    /**
     * Cap checked by addMaxActivity; it is public and static, so changing it affects every later
     * add.
     */
    public static int sMaxActivitySize = 4;

    private Activity activityFlag;

    /**
     * Created when the class loads, so getInstance never returns a new object.
     */
    public static ActivityManage mActivityManage = new ActivityManage();

    private ActivityManage() {
    }

    public static ActivityManage getInstance() {
        return mActivityManage;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void removeActivity(int position) {
        // Indexes past the end are ignored rather than raising an exception.
        if (position < activityList.size()) {
            activityList.remove(position);
        }
    }

    public void finishAllActivity() {
        // Each activity is finished first, and then the whole registry is cleared.
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    public Activity getTopActivity() {
        if (activityList.size() == 0) return null;
        return activityList.get(activityList.size() - 1);
    }

    public Activity getBottomActivity() {
        if (activityList.size() == 0) return null;
        return activityList.get(0);
    }

    public ArrayList<Activity> getActivityList() {
        return activityList;
    }

    public ArrayList<Class> getStartActivity() {
        return startActivityList;
    }

    public void setStartActivity(ArrayList<Class> startActivityList) {
        // A null list is replaced by an empty one, so later size checks never meet null; any other
        // list is stored as given, not copied.
        this.startActivityList = startActivityList == null ? new ArrayList<Class>() : startActivityList;
    }

    public Class getStartActivityItem(int index) {
        return startActivityList.size() <= index ? null : startActivityList.get(index);
    }

    public void addStartActivity(Class... activitys) {
        for (Class clazz : activitys) {
            startActivityList.add(clazz);
        }
    }

    public boolean removeStartActivity(int index) {
        if (startActivityList.size() <= index) return false;
        startActivityList.remove(index);
        return true;
    }

    public void setMaxActivity(ArrayList<Activity> maxActivityList) {
        this.mMaxActivityList = maxActivityList == null ? new ArrayList<Activity>() : maxActivityList;
    }

    public void addMaxActivity(Activity... activitys) {
        addMaxActivity(0, activitys);
    }

    /**
     * All activities are added before the size is checked, so only one activity is finished per
     * call. For example, with the cap at 4, adding a fifth gives size 5, which is above 4, so the
     * one at finishIndex (0 by default, the oldest) is finished.
     */
    public void addMaxActivity(int finishIndex, Activity... activitys) {
        for (Activity activity : activitys) {
            mMaxActivityList.add(activity);
        }

        if (getMaxActivitySize() > sMaxActivitySize) {
            finishMaxActivity(finishIndex);
        }
    }

    public ArrayList<Activity> getMaxActivity() {
        return mMaxActivityList;
    }

    /**
     * Returns false for an index past the end. The finished activity stays in the list.
     */
    public boolean finishMaxActivity(int index) {
        if (mMaxActivityList.size() <= index) return false;
        Activity activity = mMaxActivityList.get(index);
        activity.finish();
        System.gc();
        return true;
    }

    /**
     * When isRemoveAll is true the index is ignored.
     */
    public void removeMaxActivity(int index, boolean isRemoveAll) {
        if (isRemoveAll) {
            mMaxActivityList.clear();
        } else {
            mMaxActivityList.remove(index);
        }
    }

    public void removeMaxActivity(Activity activity) {
        if (mMaxActivityList.contains(activity)) mMaxActivityList.remove(activity);
    }

    public int getMaxActivitySize() {
        return mMaxActivityList.size();
    }


    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    public void setActivityFlag(Activity activity) {
        activityFlag = activity;
    }

    public Activity getActivityFlag() {
        return activityFlag;
    }
}
