/*
 * Two static checks: whether the device build type isn't "user", and whether the caller runs on
 * the main thread.
 */
package com.valvaria.oink;

import android.os.Build;
import android.os.Looper;

public class Accounts {
  /**
   * A device build other than "user".
   */
  public static boolean isDeveloper() {
    return !"user".equals(Build.TYPE);
  }

  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }
}
