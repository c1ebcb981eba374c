// Stand-in for the support library's fragment (ProGuard-renamed), handing on to android.app.Fragment:
// the framework's lifecycle calls reach the renamed methods.
package android.support.a.a;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.a.e;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class m extends Fragment {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    c(savedInstanceState);
  }

  public void c(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return a(inflater, container, savedInstanceState);
  }

  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return null;
  }

  @Override
  public final void onStart() {
    h();
  }

  public void h() {
    super.onStart();
  }

  @Override
  public final void onResume() {
    i();
  }

  public void i() {
    super.onResume();
  }

  @Override
  public final void onPause() {
    j();
  }

  public void j() {
    super.onPause();
  }

  @Override
  public final void onStop() {
    k();
  }

  public void k() {
    super.onStop();
  }

  @Override
  public final void onDestroyView() {
    o();
  }

  public void o() {
    super.onDestroyView();
  }

  @Override
  public final void onDestroy() {
    m();
  }

  public void m() {
    super.onDestroy();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    f(outState);
  }

  public void f(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  /** The fragment's activity. */
  public e b() {
    return (e) getActivity();
  }

  /** A formatted string. */
  public String a(int resId, Object... formatArgs) {
    return getString(resId, formatArgs);
  }
}
