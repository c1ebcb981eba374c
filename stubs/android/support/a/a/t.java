// Stand-in for the support library's fragment manager (ProGuard-renamed), handing on to android.app.FragmentManager.
package android.support.a.a;

import android.app.FragmentManager;

public class t {
  private final FragmentManager manager;

  public t(FragmentManager manager) {
    this.manager = manager;
  }

  /** Adds a back-stack listener. */
  public void a(final v listener) {
    manager.addOnBackStackChangedListener(listener::a);
  }

  /** Begins a transaction. */
  public ai a() {
    return new ai(manager.beginTransaction());
  }

  /** Pops the back stack. */
  public void b() {
    manager.popBackStack();
  }

  /** The back stack's size. */
  public int c() {
    return manager.getBackStackEntryCount();
  }
}
