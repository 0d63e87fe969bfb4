/*
 * Fills EditNoteActivity's RecyclerView field from a view tree and clears it again on unbind. The
 * one-argument constructor searches the window's decor view. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.pelrebex.sanguo.personal.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrebex.sanguo.R;

public class EditNoteActivity_ViewBinding implements Unbinder {
  private EditNoteActivity target;

  public EditNoteActivity_ViewBinding(EditNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditNoteActivity_ViewBinding(EditNoteActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a RecyclerView, naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.edit_note_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
