// Stand-in for the support library's linear layout manager (ProGuard-renamed): RecyclerView's list is already linear.
package android.support.v7.widget;

import android.content.Context;

public class ap {
  public ap(Context context) {
  }
}
