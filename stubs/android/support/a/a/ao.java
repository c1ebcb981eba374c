// Stand-in for the support library's loader callbacks (ProGuard-renamed).
package android.support.a.a;

import android.os.Bundle;
import android.support.a.b.n;

public interface ao<D> {
  n<D> a(int id, Bundle args);

  void a(n<D> loader, D data);

  void a(n<D> loader);
}
