package com.obberex.diplomat.callbacks;

import com.obberex.diplomat.models.Device;

/**
 * Told when an item of a list of the hub's items was added, changed or removed.
 */
public interface ModelChangeListener {
    void onItemAdded(Device item);

    void onItemChanged(Device item);

    void onItemRemoved(Device item);
}
