// Stand-in for the support library's loader, handing on to android.content.Loader.
package android.support.v4.content;

public class Loader<D> {
  public final android.content.Loader<D> loader;

  public Loader(android.content.Loader<D> loader) {
    this.loader = loader;
  }

  public int getId() {
    return loader.getId();
  }
}
