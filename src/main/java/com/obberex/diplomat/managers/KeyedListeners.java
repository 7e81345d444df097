package com.obberex.diplomat.managers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listeners by key, each once: the base of the app's listener registry and the hub's update bus.
 */
public class KeyedListeners<K, L> {
    private final Map<K, List<L>> listeners = new HashMap<>();

    public void addListener(K key, L listener) {
        if (!listeners.containsKey(key)) {
            listeners.put(key, new ArrayList<L>());
        }
        if (!listeners.get(key).contains(listener)) {
            listeners.get(key).add(listener);
        }
    }

    public void removeListener(K key, L listener) {
        if (listeners.containsKey(key)) {
            listeners.get(key).remove(listener);
        }
    }

    /**
     * The key's listeners as they are now (a listener told may remove itself meanwhile).
     */
    protected List<L> getListeners(K key) {
        return listeners.containsKey(key) ? new ArrayList<>(listeners.get(key)) : new ArrayList<L>();
    }
}
