package com.obberex.diplomat.callbacks;

import java.util.List;

/**
 * Told when a list of the hub's items changed; items is the list as it is now.
 */
public interface Listener<T> {
    void onChanged(List<T> items);
}
