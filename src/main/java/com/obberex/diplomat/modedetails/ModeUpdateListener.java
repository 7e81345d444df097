/*
 * Handles data-update messages from the bus for a ModeFragmentBase. The first object of the array
 * is parsed into a scratch TriggerStore only to read its id. The object is merged into the
 * fragment's mode when the ids match, and the fragment is then refreshed.
 */
package com.obberex.diplomat.modedetails;

import org.json.JSONArray;

import com.obberex.diplomat.listeners.DataUpdateListener;
import com.obberex.diplomat.models.TriggerStore;

class ModeUpdateListener implements DataUpdateListener {

    final ModeFragmentBase fragment;

    ModeUpdateListener(final ModeFragmentBase modeFragmentBase) {
        this.fragment = modeFragmentBase;
    }

    @Override
    public void onDataUpdate(JSONArray arr) {
        if (arr != null && arr.optJSONObject(0) != null) {
            final TriggerStore update = new TriggerStore();
            update.update(arr.optJSONObject(0));
            // getId() is compared with equals, so the parsed update must carry an id or this line
            // throws NullPointerException.
            if (update.getId().equals(fragment.mode.getId())) {
                fragment.mode.update(arr.optJSONObject(0));
            }
            // Runs for every message that has a first object, even when its id belongs to another
            // mode.
            fragment.refresh();
        }

    }
}
