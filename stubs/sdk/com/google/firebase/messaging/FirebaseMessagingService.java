/*
 * Stands in for Firebase Cloud Messaging's FirebaseMessagingService
 * (com.google.firebase:firebase-messaging): the base of the app's messaging service declared in the
 * manifest (action com.google.firebase.MESSAGING_EVENT). FirebaseMessaging hands it the token and
 * every data message on its delivery thread, as FCM does.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    /** Called for each data message sent to this device's token. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when this device gets a new token. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Attaches the service to the app once, as the system does before delivering to it. */
    final void attach(Context context) {
        if (getBaseContext() == null) {
            attachBaseContext(context);
            onCreate();
        }
    }
}
