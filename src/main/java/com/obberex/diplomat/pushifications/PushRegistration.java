package com.obberex.diplomat.pushifications;

import android.content.Context;

/**
 * What the app hands the push service: how its notifications are shown (with or without
 * vibration).
 */
public class PushRegistration {
    private final boolean vibrate;

    public PushRegistration(Context context, Boolean vibrate) {
        this.vibrate = Boolean.TRUE.equals(vibrate);
    }
}
