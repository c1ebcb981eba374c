// Stand-in for the support library's back-stack listener (ProGuard-renamed).
package android.support.a.a;

public interface v {
  void a();
}
