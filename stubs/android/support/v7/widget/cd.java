// Stand-in for the support library's item touch listener (ProGuard-renamed).
package android.support.v7.widget;

import android.view.MotionEvent;

public interface cd {
  /** Sees each touch event until it returns true, which claims the rest of the gesture. */
  boolean a(RecyclerView recyclerView, MotionEvent event);

  /** Gets the rest of a claimed gesture. */
  void b(RecyclerView recyclerView, MotionEvent event);
}
