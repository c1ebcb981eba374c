// Stand-in for the support library's fragment: a framework fragment (Host) holds it, hands on the
// lifecycle calls, and makes it anew from its class name when the activity is made anew.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
  /**
   * Each fragment builds its own framework Host. That host, not the fragment, is what the
   * framework manager holds, runs and re-creates, whereas the support library's manager holds the
   * fragment itself.
   */
  Host host = new Host();

  public Fragment() {
    host.fragment = this;
    Bundle arguments = new Bundle();
    arguments.putString("class", getClass().getName());
    host.setArguments(arguments);
  }

  public void onCreate(Bundle savedInstanceState) {
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return null;
  }

  public void onStart() {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onStop() {
  }

  public void onDestroyView() {
  }

  public void onDestroy() {
  }

  public void onSaveInstanceState(Bundle outState) {
  }

  public final FragmentActivity getActivity() {
    return (FragmentActivity) host.getActivity();
  }

  public final String getString(int resId, Object... formatArgs) {
    return host.getString(resId, formatArgs);
  }

  public static class Host extends android.app.Fragment {
    Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (fragment == null) {
        try {
          fragment = (Fragment) Class.forName(getArguments().getString("class")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
        fragment.host = this;
      }
      fragment.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
      super.onStart();
      fragment.onStart();
    }

    @Override
    public void onResume() {
      super.onResume();
      fragment.onResume();
    }

    @Override
    public void onPause() {
      fragment.onPause();
      super.onPause();
    }

    @Override
    public void onStop() {
      fragment.onStop();
      super.onStop();
    }

    @Override
    public void onDestroyView() {
      fragment.onDestroyView();
      super.onDestroyView();
    }

    @Override
    public void onDestroy() {
      fragment.onDestroy();
      super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      fragment.onSaveInstanceState(outState);
    }
  }
}
