package com.pelrebex.sanguo.personal.adapter;

/**
 * Holds no members.
 */
public class DragTouchAdapter {

}
