// Stand-in for the support library's view holder (ProGuard-renamed).
package android.support.v7.widget;

import android.view.View;

public class cq {
  public final View a;

  public cq(View itemView) {
    a = itemView;
  }
}
