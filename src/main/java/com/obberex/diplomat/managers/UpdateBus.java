package com.obberex.diplomat.managers;

import com.obberex.diplomat.listeners.DataUpdateListener;

import lib.zonoff.diplomat.accessories.SubscriptionKey;

import org.json.JSONArray;

/**
 * The hub's update bus: the server's replies about an item kind reach the listeners of its key.
 */
public class UpdateBus extends KeyedListeners<SubscriptionKey, DataUpdateListener> {
    public void register(SubscriptionKey key, DataUpdateListener listener) {
        addListener(key, listener);
    }

    public void unregister(SubscriptionKey key, DataUpdateListener listener) {
        removeListener(key, listener);
    }

    public void post(SubscriptionKey key, JSONArray data) {
        for (DataUpdateListener listener : getListeners(key)) {
            listener.onDataUpdate(data);
        }
    }
}
