// Stand-in for Play services' availability check (not served): reports the services present.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
  public static int isGooglePlayServicesAvailable(Context context) {
    // Always SUCCESS here; the real check reports the device's actual services state.
    return ConnectionResult.SUCCESS;
  }

  public static String getErrorString(int errorCode) {
    return "error " + errorCode;
  }

  public static boolean isUserRecoverableError(int errorCode) {
    return false;
  }

  public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
    return new AlertDialog.Builder(activity).setMessage(getErrorString(errorCode)).create();
  }
}
