/*
 * Stand-in replacement of SwipeRecyclerView 1.1.x (com.yanzhenjie.recyclerview.swipe), written for
 * this project from its call sites: only the members the app calls, over AndroidX RecyclerView.
 */
package com.yanzhenjie.recyclerview.swipe;

/** What a menu tap is about: which item of the menu, which row, and the way to close the menu. */
public class SwipeMenuBridge {

    private final SwipeMenuLayout layout;
    private final int position;
    private final int adapterPosition;

    SwipeMenuBridge(SwipeMenuLayout layout, int position, int adapterPosition) {
        this.layout = layout;
        this.position = position;
        this.adapterPosition = adapterPosition;
    }

    /** Index of the tapped item in its menu. */
    public int getPosition() {
        return position;
    }

    /** The row's position in the app's adapter (header views not counted). */
    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void closeMenu() {
        layout.closeMenu();
    }
}
