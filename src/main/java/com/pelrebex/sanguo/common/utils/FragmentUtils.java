/*
 * Static helpers that each run one fragment transaction on a given manager, plus a one-button
 * warning dialog. Every transaction helper begins, applies a single operation and commits in the
 * same call, and that commit is carried out asynchronously.
 */
package com.pelrebex.sanguo.common.utils;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.briraria.android.frameworkbase.dialog.AlertDialogFragment;

/**
 * fragment工具类
 */
public class FragmentUtils {
    /**
     * backStack
     */
    public static void backStack(FragmentActivity act) {
        // Pops the top back-stack entry asynchronously and does nothing when the stack is empty.
        act.getSupportFragmentManager().popBackStack();
    }

    public static void addFragment(FragmentManager fManager, int container, Fragment fragment) {
        FragmentTransaction ft = fManager.beginTransaction();
        // The back-stack entry is named after the fragment's class, and pressing back removes this
        // fragment again.
        ft.add(container, fragment).addToBackStack(fragment.getClass().getName()); // 加入回退栈
        ft.commit();
    }


    /**
     * Not put on the back stack, so pressing back does not remove this fragment.
     */
    public static void addFirstFragment(FragmentManager fManager, int container, Fragment fragment) {
        FragmentTransaction ft = fManager.beginTransaction();
        ft.add(container, fragment);
        ft.commit();
    }

    public static void replaceFragment(FragmentManager fManager, int container, Fragment fragment) {
        FragmentTransaction ft = fManager.beginTransaction();
        // Removes whatever fragments sit in the container before adding this one, with no
        // back-stack entry.
        ft.replace(container, fragment);
        ft.commit();
    }

    /**
     * Runs the same transaction as replaceFragment; neither helper sets an animation.
     */
    public static void replaceFragmentNoAnimation(FragmentManager fManager, int container,
                                                  Fragment fragment) {
        FragmentTransaction ft = fManager.beginTransaction();
        ft.replace(container, fragment);
        ft.commit();
    }


    /**
     * The single button only dismisses the dialog, and the message is shown as given.
     */
    public static void showWarnDialog(String alter, FragmentManager fm) {
        final AlertDialogFragment alertDialogFrag = new AlertDialogFragment();
        alertDialogFrag.setMessage(alter);
        alertDialogFrag.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogFrag.dismiss();
            }
        });
        alertDialogFrag.show(fm);
    }
}
