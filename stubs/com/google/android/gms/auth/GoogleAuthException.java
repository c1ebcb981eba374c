// Stand-in for Play services' sign-in failure (not served), named by the API client's account credential.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
}
