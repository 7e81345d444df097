package com.obberex.diplomat.adapters;

import android.support.v4.app.FragmentActivity;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An expandable list of a map's lists: a group for each key whose list has items (in the map's
 * order), its children the list's items.
 */
public abstract class MapExpandableListAdapter<K, V extends List<?>> extends BaseExpandableListAdapter
{
    protected final FragmentActivity context;

    protected final Map<K, V> groups;

    protected final List<K> groupKeys = new ArrayList<>();

    public MapExpandableListAdapter(FragmentActivity context, Map<K, V> groups)
    {
        this.context = context;
        this.groups = groups;
        for (K key : groups.keySet()) {
            if (!groups.get(key).isEmpty()) {
                groupKeys.add(key);
            }
        }
    }

    @Override public int getGroupCount()
    {
        return groupKeys.size();
    }

    @Override public int getChildrenCount(int groupPosition)
    {
        return groups.get(groupKeys.get(groupPosition)).size();
    }

    @Override public Object getGroup(int groupPosition)
    {
        return groupKeys.get(groupPosition);
    }

    @Override public Object getChild(int groupPosition, int childPosition)
    {
        return groups.get(groupKeys.get(groupPosition)).get(childPosition);
    }

    @Override public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override public boolean hasStableIds()
    {
        return false;
    }

    @Override public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
}
