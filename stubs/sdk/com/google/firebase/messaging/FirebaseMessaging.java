/*
 * Stands in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging) on this machine:
 * gives the device a token (made once and kept in the app's preferences, handed to the app's
 * messaging service through onNewToken), then fetches the data messages the server replacement
 * (stubs/server, at the address of config.ServerSetting) queued for that token and delivers each to
 * the messaging service the manifest declares for com.google.firebase.MESSAGING_EVENT.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import config.ServerSetting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static final String ACTION = "com.google.firebase.MESSAGING_EVENT";
    private static final long POLL_MS = 250;
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private volatile Context context;
    private volatile String token;
    private FirebaseMessagingService service;
    private Thread poller;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Auto-init at app start (FirebaseInitProvider): takes the token, or makes one and hands it to
     * the messaging service, then starts fetching this token's messages.
     */
    public synchronized void start(Context appContext) {
        context = appContext.getApplicationContext();
        service = null;
        SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String saved = prefs.getString("token", null);
        token = saved != null ? saved : UUID.randomUUID().toString().replace("-", "");
        if (saved == null) {
            prefs.edit().putString("token", token).apply();
            FirebaseMessagingService target = service();
            if (target != null) target.onNewToken(token);
        }
        if (poller == null) {
            poller = new Thread(this::poll, "firebase-messaging");
            poller.setDaemon(true);
            poller.start();
        }
    }

    private void poll() {
        while (true) {
            try {
                Thread.sleep(POLL_MS);
                String url = ServerSetting.INSTANCE.getBaseUrl() + "fcm/messages?token=" + URLEncoder.encode(token, "UTF-8");
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(1000);
                JSONArray messages;
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    messages = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
                }
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    Map<String, String> data = new HashMap<>();
                    for (Iterator<String> keys = message.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        data.put(key, message.getString(key));
                    }
                    deliver(new RemoteMessage(data));
                }
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                // The server replacement is not running (yet): try again on the next round.
            }
        }
    }

    private void deliver(RemoteMessage message) {
        FirebaseMessagingService target = service();
        if (target == null) {
            Log.w(TAG, "no service declared for " + ACTION + ": message dropped");
            return;
        }
        target.onMessageReceived(message);
    }

    private synchronized FirebaseMessagingService service() {
        if (service != null) return service;
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, 0);
        if (found.isEmpty()) return null;
        try {
            service = (FirebaseMessagingService) Class.forName(found.get(0).serviceInfo.name).getDeclaredConstructor().newInstance();
            service.attach(context);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "cannot create the messaging service", e);
        }
        return service;
    }
}
