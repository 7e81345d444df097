package com.obberex.diplomat.lists;

import com.obberex.diplomat.callbacks.ModelChangeListener;
import com.obberex.diplomat.models.TriggerStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The hub's modes (each with its triggers) as the server last listed them; its listeners hear of
 * each mode added, changed or removed.
 */
public class TriggerList extends ArrayList<TriggerStore> {
    private final List<ModelChangeListener> listeners = new ArrayList<>();

    public TriggerStore getById(int id) {
        for (TriggerStore mode : this) {
            if (mode.getId() != null && mode.getId() == id) {
                return mode;
            }
        }
        return null;
    }

    public void addListener(ModelChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ModelChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Takes one mode from the server: the listed mode with its id changes, else it is added.
     */
    public TriggerStore update(JSONObject json) {
        TriggerStore mode = getById(json.optInt("id"));
        boolean added = mode == null;
        if (added) {
            add(mode = new TriggerStore());
        }
        mode.update(json);
        for (ModelChangeListener listener : new ArrayList<>(listeners)) {
            if (added) {
                listener.onItemAdded(mode);
            } else {
                listener.onItemChanged(mode);
            }
        }
        return mode;
    }

    /**
     * Takes the server's list of modes: modes no longer listed are removed.
     */
    public void load(JSONArray modes) {
        List<TriggerStore> listed = new ArrayList<>();
        for (int i = 0; i < modes.length(); i++) {
            listed.add(update(modes.optJSONObject(i)));
        }
        for (TriggerStore mode : new ArrayList<>(this)) {
            if (!listed.contains(mode)) {
                remove(mode);
                for (ModelChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onItemRemoved(mode);
                }
            }
        }
    }
}
