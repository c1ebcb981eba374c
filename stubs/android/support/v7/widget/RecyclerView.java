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
  private final ArrayList<OnItemTouchListener> listeners = new ArrayList<>();
  private OnItemTouchListener claimed;

  public RecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Ignores the manager, so rows always stack as the ListView lays them out. The support library's
   * RecyclerView lays out no rows until a manager is set.
   */
  public void setLayoutManager(LinearLayoutManager layout) {
  }

  public void setAdapter(final Adapter adapter) {
    adapter.observer = new BaseAdapter() {
      @Override
      public int getCount() {
        return adapter.getItemCount();
      }

      @Override
      public Object getItem(int position) {
        return null;
      }

      @Override
      public long getItemId(int position) {
        return adapter.getItemId(position);
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        // The view type is always 0, since this adapter has no getItemViewType; the support
        // library passes each row's own type.
        ViewHolder holder = convertView == null ? adapter.onCreateViewHolder(parent, 0) : (ViewHolder) convertView.getTag();
        holder.itemView.setTag(holder);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
      }
    };
    setAdapter(adapter.observer);
  }

  /** Adds an item touch listener. */
  public void addOnItemTouchListener(OnItemTouchListener listener) {
    listeners.add(listener);
  }

  /** The child under a point, or null. */
  public View findChildViewUnder(float x, float y) {
    for (int i = getChildCount() - 1; i >= 0; i--) {
      View child = getChildAt(i);
      if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom())
        return child;
    }
    return null;
  }

  /** A child's adapter position, or INVALID_POSITION. */
  public int getChildPosition(View child) {
    return child == null ? INVALID_POSITION : getPositionForView(child);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
      claimed = null;
    if (claimed != null) {
      claimed.onTouchEvent(this, event);
      return true;
    }
    for (OnItemTouchListener listener : listeners) {
      if (listener.onInterceptTouchEvent(this, event)) {
        claimed = listener;
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        return true;
      }
    }
    return super.dispatchTouchEvent(event);
  }

  public static class ViewHolder {
    public final View itemView;

    public ViewHolder(View itemView) {
      this.itemView = itemView;
    }
  }

  public abstract static class Adapter<VH extends ViewHolder> {
    BaseAdapter observer;

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract int getItemCount();

    public long getItemId(int position) {
      return -1;
    }

    public final void notifyItemChanged(int position) {
      // Rebinds every row, where the support library refreshes only the given position.
      notifyDataSetChanged();
    }

    public final void notifyDataSetChanged() {
      if (observer != null)
        observer.notifyDataSetChanged();
    }
  }

  public interface OnItemTouchListener {
    /** Sees each touch event until it returns true, which claims the rest of the gesture. */
    boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);

    /** Gets the rest of a claimed gesture. */
    void onTouchEvent(RecyclerView recyclerView, MotionEvent event);
  }
}
