/*
 * Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, an outside service not rebuilt
 * here), written for this project from its call sites. Like a device that never reaches the
 * service, it has no chat and reports 0 unread, unless a test sets an unread count through
 * Unicorn.deliverUnreadCount.
 */
package com.qiyukf.unicorn.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/** The chat page: an empty plain View, as there is no chat. */
public class ServiceMessageFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
