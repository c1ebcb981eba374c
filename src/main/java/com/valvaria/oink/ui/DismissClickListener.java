/*
 * Closes the About dialog when its neutral button is pressed; the stored preference is kept, but
 * onClick never reads it.
 */
package com.valvaria.oink.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{

    final AboutPreference preference;

    DismissClickListener(AboutPreference preference)
    {

        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

        dialog.dismiss();
    }
}
