/*
 * Contract for producing the animators to run on a given view.
 */
package com.pelrebex.sanguo.personal.adapter.recyclerviewhelper;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
  Animator[] getAnimators(View view);
}
