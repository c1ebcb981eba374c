// Stand-in for the support library's fragment transaction, handing on to android.app.FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {
  public static final int TRANSIT_FRAGMENT_OPEN = android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN;

  private final android.app.FragmentTransaction transaction;

  FragmentTransaction(android.app.FragmentTransaction transaction) {
    this.transaction = transaction;
  }

  public FragmentTransaction add(int containerId, Fragment fragment, String tag) {
    // Adds the fragment's framework host, so the framework manager runs the lifecycle and Host
    // hands each call on to the fragment.
    transaction.add(containerId, fragment.host, tag);
    return this;
  }

  public FragmentTransaction add(int containerId, Fragment fragment) {
    transaction.add(containerId, fragment.host);
    return this;
  }

  public FragmentTransaction addToBackStack(String name) {
    transaction.addToBackStack(name);
    return this;
  }

  public FragmentTransaction setTransition(int transition) {
    transaction.setTransition(transition);
    return this;
  }

  public int commit() {
    return transaction.commit();
  }
}
