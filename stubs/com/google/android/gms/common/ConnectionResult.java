// Stand-in for Play services' ConnectionResult (not served): only the code that the app reads.
package com.google.android.gms.common;

/**
 * Only SUCCESS is defined here, unlike the real class.
 */
public class ConnectionResult {
  public static final int SUCCESS = 0;
}
