/*
 * Contract for a nested item with expanded state, depth level and child items.
 */
package com.pelrebex.sanguo.personal.adapter.recyclerviewhelper;

import java.util.List;

public interface IExpandable<T> {


  boolean isExpanded();

  void setExpanded(boolean expanded);

  int getLevel();

  List<T> getSubItems();
}
