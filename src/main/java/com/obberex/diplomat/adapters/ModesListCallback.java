/*
 * Forwards every change to the mode list to the adapter as a full redraw. The generic item
 * callbacks cast each Device to TriggerStore and route it to the matching mode method. The mode
 * passed in is never read.
 */
package com.obberex.diplomat.adapters;

import com.obberex.diplomat.callbacks.ModelChangeListener;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.TriggerStore;

class ModesListCallback implements ModelChangeListener {
    final ModesListAdapter adapter;

    ModesListCallback(ModesListAdapter a) { adapter = a; }

    public void onModeAdded(TriggerStore md) {
        adapter.notifyDataSetChanged();
    }
    public void onModeChanged(TriggerStore md) {
        adapter.notifyDataSetChanged();
    }
    public void onModeRemoved(TriggerStore md) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRemoved(Device device) {
        onModeRemoved((TriggerStore) device);
    }

    @Override
    public void onItemChanged(Device device) {
        onModeChanged((TriggerStore) device);
    }

    @Override
    public void onItemAdded(Device device) {
        onModeAdded((TriggerStore) device);
    }
}
