package com.valvaria.notifyme;

import android.os.Bundle;
import android.support.a.a.m;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Registration Fragment
 * Show the stored registration, register again and send a test message
 */
public class RegistrationFragment extends m implements ResultCallback, View.OnClickListener {
  private TextView valuesView;
  private TextView statusView;

  public static RegistrationFragment newInstance() {
    return new RegistrationFragment();
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_registration, container, false);
    valuesView = (TextView) view.findViewById(R.id.registration_values);
    statusView = (TextView) view.findViewById(R.id.registration_status);
    view.findViewById(R.id.registration_register).setOnClickListener(this);
    view.findViewById(R.id.registration_test).setOnClickListener(this);
    return view;
  }

  @Override
  public void i() {
    super.i();
    showRegistration();
    ((NotifyMeApp) b().getApplication()).addListener(this);
  }

  @Override
  public void j() {
    ((NotifyMeApp) b().getApplication()).removeListener(this);
    super.j();
  }

  private void showRegistration() {
    NotifyMeApp app = (NotifyMeApp) b().getApplication();
    valuesView.setText(a(R.string.registration_values,
        app.getRegistrationValue("regUser"), app.getRegistrationValue("regDate"),
        app.getRegistrationValue("regInfo"), app.getRegistrationValue("regMID")));
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.registration_register)
      ValvariaService.startRegistration(b(), true);
    else
      MessageService.startTestMessage(b());
  }

  /**
   * Called from a service thread: the views change on the main thread.
   */
  @Override
  public void onResult(final String failure) {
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
