// Stand-in for the support library's loader manager (ProGuard-renamed), handing on to android.app.LoaderManager.
package android.support.a.a;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.support.a.b.n;

public class an {
  private final LoaderManager manager;

  public an(LoaderManager manager) {
    this.manager = manager;
  }

  /** Starts the loader, or reuses the existing one. */
  public <D> void a(int id, Bundle args, ao<D> callbacks) {
    manager.initLoader(id, args, bridge(callbacks));
  }

  /** Starts the loader anew. */
  public <D> void b(int id, Bundle args, ao<D> callbacks) {
    manager.restartLoader(id, args, bridge(callbacks));
  }

  private static <D> LoaderManager.LoaderCallbacks<D> bridge(final ao<D> callbacks) {
    return new LoaderManager.LoaderCallbacks<D>() {
      @Override
      public Loader<D> onCreateLoader(int id, Bundle args) {
        return callbacks.a(id, args).loader;
      }

      @Override
      public void onLoadFinished(Loader<D> loader, D data) {
        callbacks.a(new n<>(loader), data);
      }

      @Override
      public void onLoaderReset(Loader<D> loader) {
        callbacks.a(new n<>(loader));
      }
    };
  }
}
