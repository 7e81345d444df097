/*
 * Stand-in for the push service's push manager (com.urbanairship.push), part of the client
 * library that can't be had (see com.urbanairship.UAirship): it keeps the push registrations the
 * app hands it, in order.
 */
package com.urbanairship.push;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private final List<Object> registrations = new ArrayList<>();

    /** Takes the app's push registration; the latest one is in force. */
    public synchronized void setNotificationFactory(Object registration) {
        registrations.add(registration);
    }
}
