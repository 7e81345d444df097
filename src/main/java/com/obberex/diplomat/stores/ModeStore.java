package com.obberex.diplomat.stores;

import com.obberex.diplomat.lists.TriggerList;
import com.obberex.diplomat.listeners.ControllerListener;
import com.obberex.diplomat.managers.UpdateBus;
import com.obberex.diplomat.models.TriggerStore;

import java.util.ArrayList;
import java.util.List;

import lib.zonoff.diplomat.accessories.SubscriptionKey;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The hub's modes (the mode manager): the list, the current one, and the screens that follow them.
 * A mode the server sends reaches the update bus under MODE_UPDATES.
 */
public class ModeStore {
    public static final SubscriptionKey MODE_UPDATES = new SubscriptionKey("DataUpdate", "DataUpdate", "ModeDetailsType");

    private final TriggerList modes = new TriggerList();

    private final List<ControllerListener> listeners = new ArrayList<>();

    private final UpdateBus updateBus;

    public ModeStore(UpdateBus updateBus) {
        this.updateBus = updateBus;
    }

    public TriggerList getModes() {
        return modes;
    }

    public TriggerList getTriggers() {
        return modes;
    }

    public TriggerStore getMode(int id) {
        return modes.getById(id);
    }

    /**
     * The mode the hub is in ("current"), or null.
     */
    public TriggerStore getCurrentMode() {
        for (TriggerStore mode : modes) {
            if (mode.isCurrent()) {
                return mode;
            }
        }
        return null;
    }

    public void addListener(ControllerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ControllerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Takes the server's list of modes.
     */
    public void load(JSONArray list) {
        modes.load(list);
        notifyListeners();
    }

    /**
     * Takes one mode from the server and posts it on the update bus.
     */
    public void update(JSONObject mode) {
        modes.update(mode);
        notifyListeners();
        updateBus.post(MODE_UPDATES, new JSONArray().put(mode));
    }

    private void notifyListeners() {
        for (ControllerListener listener : new ArrayList<>(listeners)) {
            listener.onModesChanged();
        }
    }
}
