/*
 * Shows a short toast of a fixed message, with the service as its context, each time it is run.
 */
package com.valvaria.notifyme;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final MessageService service;
    final String message;

    ToastRunnable(MessageService service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(service, message, Toast.LENGTH_SHORT).show();
    }
}
