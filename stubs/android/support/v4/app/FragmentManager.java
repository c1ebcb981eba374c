// Stand-in for the support library's fragment manager, handing on to android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {
  private final android.app.FragmentManager manager;

  public FragmentManager(android.app.FragmentManager manager) {
    this.manager = manager;
  }

  public void addOnBackStackChangedListener(final OnBackStackChangedListener listener) {
    manager.addOnBackStackChangedListener(listener::onBackStackChanged);
  }

  public Fragment findFragmentByTag(String tag) {
    android.app.Fragment host = manager.findFragmentByTag(tag);
    // A framework fragment under the tag that is not a Fragment.Host throws ClassCastException
    // here, where the support library simply returns the fragment it holds.
    return host == null ? null : ((Fragment.Host) host).fragment;
  }

  public FragmentTransaction beginTransaction() {
    return new FragmentTransaction(manager.beginTransaction());
  }

  public void popBackStack() {
    manager.popBackStack();
  }

  public int getBackStackEntryCount() {
    return manager.getBackStackEntryCount();
  }

  public interface OnBackStackChangedListener {
    void onBackStackChanged();
  }
}
