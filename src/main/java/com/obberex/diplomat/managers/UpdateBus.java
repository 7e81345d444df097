package com.obberex.diplomat.managers;

import com.obberex.diplomat.listeners.DataUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.zonoff.diplomat.accessories.SubscriptionKey;

import org.json.JSONArray;

/**
 * The hub's update bus: the server's replies about an item kind reach the listeners of its key.
 */
public class UpdateBus
{
    private final Map<SubscriptionKey, List<DataUpdateListener>> listeners = new HashMap<>();

    public void register(SubscriptionKey key, DataUpdateListener listener)
    {
        if (!listeners.containsKey(key)) {
            listeners.put(key, new ArrayList<DataUpdateListener>());
        }
        listeners.get(key).add(listener);
    }

    public void unregister(SubscriptionKey key, DataUpdateListener listener)
    {
        if (listeners.containsKey(key)) {
            listeners.get(key).remove(listener);
        }
    }

    public void post(SubscriptionKey key, JSONArray data)
    {
        if (listeners.containsKey(key)) {
            for (DataUpdateListener listener : new ArrayList<>(listeners.get(key))) {
                listener.onDataUpdate(data);
            }
        }
    }
}
