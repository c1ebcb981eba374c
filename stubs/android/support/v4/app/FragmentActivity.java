// Stand-in for the support library's fragment activity, handing on to android.app.Activity.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
  /** Pops the fragment back stack at once; finishes only when nothing was popped. */
  @Override
  public void onBackPressed() {
    if (!getFragmentManager().popBackStackImmediate())
      super.onBackPressed();
  }

  public FragmentManager getSupportFragmentManager() {
    // Makes a new wrapper on each call, where the support library returns one manager per
    // activity.
    return new FragmentManager(getFragmentManager());
  }

  public LoaderManager getSupportLoaderManager() {
    return new LoaderManager(getLoaderManager());
  }
}
