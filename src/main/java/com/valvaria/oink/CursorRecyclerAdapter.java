/*
 * Shows a cursor's rows in a RecyclerView: binding moves the cursor to the position and hands it
 * to the subclass's bindView, and item ids come from the _id column. swapCursor replaces the
 * cursor and redraws, leaving the old one to the caller; changeCursor also closes it.
 */
package com.valvaria.oink;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

/**
 * A list adapter over a cursor: one row a position, the row's _id as its item id.
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Cursor cursor;

  public CursorRecyclerAdapter(Cursor cursor) {
    this.cursor = cursor;
  }

  public Cursor getCursor() {
    return cursor;
  }

  public abstract void bindView(RecyclerView.ViewHolder viewHolder, Cursor cursor);

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // One cursor serves every position, so bindView must read the row before the cursor moves
    // again.
    cursor.moveToPosition(position);
    bindView(holder, cursor);
  }

  @Override
  public int getItemCount() {
    return cursor == null ? 0 : cursor.getCount();
  }

  @Override
  public long getItemId(int position) {
    // Gives -1 for no cursor or a position past the end; a cursor without an _id column throws.
    if (cursor == null || !cursor.moveToPosition(position))
      return -1;
    return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
  }

  /**
   * Returns the old cursor without closing it.
   */
  public Cursor swapCursor(Cursor newCursor) {
    Cursor old = cursor;
    cursor = newCursor;
    notifyDataSetChanged();
    return old;
  }

  /**
   * Closes the old cursor.
   */
  public void changeCursor(Cursor newCursor) {
    Cursor old = swapCursor(newCursor);
    if (old != null && old != newCursor)
      old.close();
  }
}
