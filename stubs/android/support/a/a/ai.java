// Stand-in for the support library's fragment transaction (ProGuard-renamed), handing on to android.app.FragmentTransaction.
package android.support.a.a;

import android.app.FragmentTransaction;

public class ai {
  private final FragmentTransaction transaction;

  ai(FragmentTransaction transaction) {
    this.transaction = transaction;
  }

  /** Adds a fragment under a tag. */
  public ai a(int containerId, m fragment, String tag) {
    transaction.add(containerId, fragment, tag);
    return this;
  }

  /** Adds a fragment. */
  public ai a(int containerId, m fragment) {
    transaction.add(containerId, fragment);
    return this;
  }

  /** Adds the transaction to the back stack. */
  public ai a(String name) {
    transaction.addToBackStack(name);
    return this;
  }

  /** Sets the transition. */
  public ai a(int transition) {
    transaction.setTransition(transition);
    return this;
  }

  /** Commits. */
  public int a() {
    return transaction.commit();
  }
}
