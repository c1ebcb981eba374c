// Stand-in for the support library's loader (ProGuard-renamed), handing on to android.content.Loader.
package android.support.a.b;

import android.content.Loader;

public class n<D> {
  public final Loader<D> loader;

  public n(Loader<D> loader) {
    this.loader = loader;
  }

  /** The loader's id. */
  public int k() {
    return loader.getId();
  }
}
