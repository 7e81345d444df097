package com.obberex.diplomat.managers;

import com.obberex.diplomat.listeners.ControllerListener;

/**
 * The listeners of the app's changes, by key: "controllers" (the current hub changed), "devices"
 * and "rooms" (the current hub's model changed).
 */
public class ListenerRegistry extends KeyedListeners<String, ControllerListener> {
    public void notify(String key) {
        for (ControllerListener listener : getListeners(key)) {
            listener.onRefresh();
        }
    }
}
