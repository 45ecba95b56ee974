/*
 * Stands in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging):
 * one data message, as the server replacement queued it for this device's token.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(data);
    }

    /** The message's data payload. */
    public Map<String, String> getData() {
        return data;
    }
}
