/*
 * Broadcast receiver that sends push intents on to MessageService as wakeful work, leaving the
 * action and extras unchanged. It then sets RESULT_OK as the result code of the ordered broadcast.
 */
package com.valvaria.notifyme;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.valvaria.oink.OinkInit;
import com.valvaria.oink.WakefulIntentService;

public class ValvariaReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent data) {
    OinkInit.init(context);
    WakefulIntentService.sendWakefulWork(context, data.setComponent(new ComponentName(context.getPackageName(), MessageService.class.getName())));
    setResultCode(Activity.RESULT_OK);
  }
}
