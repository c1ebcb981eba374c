// Stand-in for Play services' sign-in failure that the user can mend (not served), named by the API
// client's account credential.
package com.google.android.gms.auth;

public class UserRecoverableAuthException extends GoogleAuthException {
}
