/*
 * Stand-in for the push service's client library (com.urbanairship), which can't be had:
 * UAirship.shared() is the shared push client, getPushManager() its push manager, and
 * getPushManager().setNotificationFactory(registration) hands it the app's notification settings.
 * This plain stand-in keeps what it was handed, in order.
 */
package com.urbanairship;

import com.urbanairship.push.PushManager;

public class UAirship {
    private static final UAirship shared = new UAirship();

    private final PushManager pushManager = new PushManager();

    public static UAirship shared() {
        return shared;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
