package com.valvaria.oink;

import android.database.Cursor;
import android.support.v7.widget.bp;
import android.support.v7.widget.cq;

/**
 * A list adapter over a cursor: one row a position, the row's _id as its item id.
 */
public abstract class CursorRecyclerAdapter extends bp {
  private Cursor cursor;

  public CursorRecyclerAdapter(Cursor cursor) {
    this.cursor = cursor;
  }

  public Cursor getCursor() {
    return cursor;
  }

  public abstract void bindView(cq viewHolder, Cursor cursor);

  @Override
  public void a(cq holder, int position) {
    cursor.moveToPosition(position);
    bindView(holder, cursor);
  }

  @Override
  public int a() {
    return cursor == null ? 0 : cursor.getCount();
  }

  @Override
  public long b(int position) {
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
    d();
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
