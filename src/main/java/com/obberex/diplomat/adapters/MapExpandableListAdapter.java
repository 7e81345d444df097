package com.obberex.diplomat.adapters;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An expandable list of a map's lists: a group for each key whose list has items (in the map's
 * order), its children the list's items.
 */
public abstract class MapExpandableListAdapter<K, V extends List<?>> extends ActivityGroupAdapter<K, V> {
    /** The groups' keys, in order. */
    protected final List<K> groupKeys;

    public MapExpandableListAdapter(FragmentActivity context, Map<K, V> groups) {
        super(context, groups);
        groupKeys = this.groups;
    }

    @Override
    protected List<K> keysOf(Map<K, V> children) {
        List<K> keys = new ArrayList<>();
        for (K key : children.keySet()) {
            if (!children.get(key).isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }
}
