// Stand-in for the support library's loader manager, handing on to android.app.LoaderManager.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

public class LoaderManager {
  private final android.app.LoaderManager manager;

  public LoaderManager(android.app.LoaderManager manager) {
    this.manager = manager;
  }

  /** Starts the loader, or reuses the existing one. */
  public <D> void initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
    manager.initLoader(id, args, bridge(callbacks));
  }

  /** Starts the loader anew. */
  public <D> void restartLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
    manager.restartLoader(id, args, bridge(callbacks));
  }

  private static <D> android.app.LoaderManager.LoaderCallbacks<D> bridge(final LoaderCallbacks<D> callbacks) {
    return new android.app.LoaderManager.LoaderCallbacks<D>() {
      @Override
      public android.content.Loader<D> onCreateLoader(int id, Bundle args) {
        return callbacks.onCreateLoader(id, args).loader;
      }

      @Override
      public void onLoadFinished(android.content.Loader<D> loader, D data) {
        // Wraps the loader afresh, so this is not the object onCreateLoader returned. The support
        // library hands back the same loader.
        callbacks.onLoadFinished(new Loader<>(loader), data);
      }

      @Override
      public void onLoaderReset(android.content.Loader<D> loader) {
        callbacks.onLoaderReset(new Loader<>(loader));
      }
    };
  }

  public interface LoaderCallbacks<D> {
    Loader<D> onCreateLoader(int id, Bundle args);

    void onLoadFinished(Loader<D> loader, D data);

    void onLoaderReset(Loader<D> loader);
  }
}
