// Stand-in for Play services' "not available" sign-in failure (not served), named by the API client's
// account credential.
package com.google.android.gms.auth;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
}
