package com.obberex.diplomat.listeners;

import org.json.JSONArray;

/**
 * Hears the update bus: the items of the kind it registered for, as the server sent them.
 */
public interface DataUpdateListener {
    void onDataUpdate(JSONArray data);
}
