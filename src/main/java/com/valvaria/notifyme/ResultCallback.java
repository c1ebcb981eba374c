/*
 * Declares two result callbacks, one passing an account name and one a success flag.
 */
package com.valvaria.notifyme;

public interface ResultCallback {
    void onResult(String accountName);

    void onResult(Boolean success);
}
