/*
 * Stand-in replacement of SwipeRecyclerView 1.1.x (com.yanzhenjie.recyclerview.swipe), written for
 * this project from its call sites: only the members the app calls, over AndroidX RecyclerView.
 */
package com.yanzhenjie.recyclerview.swipe;

/** A tap on a menu item. */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
