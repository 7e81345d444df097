/*
 * Stand-in for the push service's client library (com.urbanairship), which can't be had: w.a() is
 * the shared push client, o() its push manager, and o().a(registration) hands it the app's
 * notification settings. This plain stand-in keeps what it was handed, in order.
 */
package com.urbanairship;

import java.util.ArrayList;
import java.util.List;

public class w {
    private static final w shared = new w();

    private final PushManager pushManager = new PushManager();

    public static w a() {
        return shared;
    }

    public PushManager o() {
        return pushManager;
    }

    public static class PushManager {
        private final List<Object> registrations = new ArrayList<>();

        /** Takes the app's push registration; the latest one is in force. */
        public synchronized void a(Object registration) {
            registrations.add(registration);
        }
    }
}
