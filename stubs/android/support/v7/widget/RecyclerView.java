// Stand-in for the support library's RecyclerView: a ListView that shows a row a position through the
// adapter's holders and routes touches through the item touch listeners.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class RecyclerView extends ListView {
  private final ArrayList<cd> listeners = new ArrayList<>();
  private cd claimed;

  public RecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setLayoutManager(ap layout) {
  }

  public void setAdapter(final bp adapter) {
    adapter.observer = new BaseAdapter() {
      @Override
      public int getCount() {
        return adapter.a();
      }

      @Override
      public Object getItem(int position) {
        return null;
      }

      @Override
      public long getItemId(int position) {
        return adapter.b(position);
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        cq holder = convertView == null ? adapter.a(parent, 0) : (cq) convertView.getTag();
        holder.a.setTag(holder);
        adapter.a(holder, position);
        return holder.a;
      }
    };
    setAdapter(adapter.observer);
  }

  /** Adds an item touch listener. */
  public void a(cd listener) {
    listeners.add(listener);
  }

  /** The child under a point, or null. */
  public View a(float x, float y) {
    for (int i = getChildCount() - 1; i >= 0; i--) {
      View child = getChildAt(i);
      if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom())
        return child;
    }
    return null;
  }

  /** A child's adapter position, or INVALID_POSITION. */
  public int c(View child) {
    return child == null ? INVALID_POSITION : getPositionForView(child);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
      claimed = null;
    if (claimed != null) {
      claimed.b(this, event);
      return true;
    }
    for (cd listener : listeners) {
      if (listener.a(this, event)) {
        claimed = listener;
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        return true;
      }
    }
    return super.dispatchTouchEvent(event);
  }
}
