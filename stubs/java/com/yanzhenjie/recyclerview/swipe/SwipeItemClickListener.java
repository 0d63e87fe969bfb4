/*
 * Stand-in replacement of SwipeRecyclerView 1.1.x (com.yanzhenjie.recyclerview.swipe), written for
 * this project from its call sites: only the members the app calls, over AndroidX RecyclerView.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;

/** A tap on a row; the position is the one in the app's adapter (header views not counted). */
public interface SwipeItemClickListener {
    void onItemClick(View itemView, int position);
}
