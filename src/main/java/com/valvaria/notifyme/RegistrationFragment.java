/*
 * Shows the stored registration values, starts a new registration or a test message from two
 * buttons, and reports progress in a status line. The fragment listens to the application only
 * between onResume and onPause, so results arrive only while it is visible. Every result is moved
 * onto the main thread through the status view before it touches any view.
 */
package com.valvaria.notifyme;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Registration Fragment
 * Show the stored registration, register again and send a test message
 */
public class RegistrationFragment extends Fragment implements ResultCallback, View.OnClickListener {
  /**
   * Filled by showRegistration from the four stored registration values.
   */
  private TextView valuesView;
  private TextView statusView;

  public static RegistrationFragment newInstance() {
    return new RegistrationFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_registration, container, false);
    valuesView = (TextView) view.findViewById(R.id.registration_values);
    statusView = (TextView) view.findViewById(R.id.registration_status);
    view.findViewById(R.id.registration_register).setOnClickListener(this);
    view.findViewById(R.id.registration_test).setOnClickListener(this);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshes the values before listening again, so a registration that finished while paused
    // shows up.
    showRegistration();
    ((NotifyMeApp) getActivity().getApplication()).addListener(this);
  }

  @Override
  public void onPause() {
    ((NotifyMeApp) getActivity().getApplication()).removeListener(this);
    super.onPause();
  }

  private void showRegistration() {
    NotifyMeApp app = (NotifyMeApp) getActivity().getApplication();
    valuesView.setText(getString(R.string.registration_values,
        app.getRegistrationValue("regUser"), app.getRegistrationValue("regDate"),
        app.getRegistrationValue("regInfo"), app.getRegistrationValue("regMID")));
  }

  @Override
  public void onClick(View v) {
    // Any other click is the test button, the only other view given this listener.
    if (v.getId() == R.id.registration_register)
      ValvariaService.startRegistration(getActivity(), true);
    else
      MessageService.startTestMessage(getActivity());
  }

  /**
   * Called from a service thread: the views change on the main thread.
   */
  @Override
  public void onResult(final String failure) {
    // post runs the update on the main thread, since views may not change from a service thread.
    statusView.post(new Runnable() {
      @Override
      public void run() {
        statusView.setText(failure);
      }
    });
  }

  @Override
  public void onResult(final Boolean registering) {
    statusView.post(new Runnable() {
      @Override
      public void run() {
        // True while a registration runs; false when it ends, which clears the status and reloads
        // the values it may have changed.
        if (registering)
          statusView.setText(R.string.registration_running);
        else {
          statusView.setText(null);
          showRegistration();
        }
      }
    });
  }
}
