package com.obberex.diplomat.managers;

import com.obberex.diplomat.listeners.ControllerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The listeners of the app's changes, by key: "controllers" (the current hub changed), "devices"
 * and "rooms" (the current hub's model changed).
 */
public class ListenerRegistry
{
    private final Map<String, List<ControllerListener>> listeners = new HashMap<>();

    public void addListener(String key, ControllerListener listener)
    {
        if (!listeners.containsKey(key)) {
            listeners.put(key, new ArrayList<ControllerListener>());
        }
        if (!listeners.get(key).contains(listener)) {
            listeners.get(key).add(listener);
        }
    }

    public void removeListener(String key, ControllerListener listener)
    {
        if (listeners.containsKey(key)) {
            listeners.get(key).remove(listener);
        }
    }

    /**
     * Tells the key's listeners (a listener may remove itself meanwhile).
     */
    public void notify(String key)
    {
        if (listeners.containsKey(key)) {
            for (ControllerListener listener : new ArrayList<>(listeners.get(key))) {
                listener.onRefresh();
            }
        }
    }
}
