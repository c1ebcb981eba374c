// Stand-in for the support library's linear layout manager: RecyclerView's list is already linear.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
  public LinearLayoutManager(Context context) {
  }
}
