// Stand-in for the support library's activity base (ProGuard-renamed), handing on to android.app.Activity.
package android.support.v7.a;

import android.app.Activity;
import android.support.a.a.an;
import android.support.a.a.t;
import android.support.v7.widget.Toolbar;

public class e extends Activity {
  /** Makes the toolbar the action bar; its navigation button then reaches onOptionsItemSelected. */
  public void a(Toolbar toolbar) {
    setActionBar(toolbar);
  }

  /** Pops the fragment back stack at once; finishes only when nothing was popped. */
  @Override
  public void onBackPressed() {
    if (!getFragmentManager().popBackStackImmediate())
      super.onBackPressed();
  }

  /** The fragment manager. */
  public t f() {
    return new t(getFragmentManager());
  }

  /** The loader manager. */
  public an g() {
    return new an(getLoaderManager());
  }
}
