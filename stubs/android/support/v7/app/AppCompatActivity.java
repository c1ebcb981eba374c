// Stand-in for the support library's activity base, handing on to android.app.Activity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
  /** Makes the toolbar the action bar; its navigation button then reaches onOptionsItemSelected. */
  public void setSupportActionBar(Toolbar toolbar) {
    setActionBar(toolbar);
  }
}
