// Stand-in for the support library's gesture detector (ProGuard-renamed), handing on to android.view.GestureDetector.
package android.support.a.g;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class q {
  private final GestureDetector detector;

  public q(Context context, GestureDetector.OnGestureListener listener) {
    detector = new GestureDetector(context, listener);
  }

  /** Feeds a touch event; true when the listener consumed it. */
  public boolean a(MotionEvent event) {
    return detector.onTouchEvent(event);
  }
}
