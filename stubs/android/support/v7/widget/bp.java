// Stand-in for the support library's RecyclerView adapter (ProGuard-renamed).
package android.support.v7.widget;

import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class bp {
  BaseAdapter observer;

  /** Makes a holder. */
  public abstract cq a(ViewGroup parent, int viewType);

  /** Binds a holder to a position. */
  public abstract void a(cq holder, int position);

  /** The item count. */
  public abstract int a();

  /** The item id at a position. */
  public long b(int position) {
    return -1;
  }

  /** The item at a position changed. */
  public final void c(int position) {
    d();
  }

  /** The data changed. */
  public final void d() {
    if (observer != null)
      observer.notifyDataSetChanged();
  }
}
