package com.obberex.diplomat.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A two-level list: each group key (in its natural order, unless keysOf chooses otherwise) over
 * the list of its children. Subclasses draw the groups and the children.
 */
public abstract class ActivityGroupAdapter<K, V extends List<?>> extends BaseExpandableListAdapter {
    protected final Context context;

    /** The same activity, for the subclasses that open screens and dialogs. */
    protected final FragmentActivity parentActivity;

    protected List<K> groups;

    private Map<K, V> children;

    public ActivityGroupAdapter(FragmentActivity context, Map<K, V> children) {
        this.context = context;
        this.parentActivity = context;
        setGroups(children);
    }

    public void setGroups(Map<K, V> children) {
        this.children = children;
        this.groups = keysOf(children);
        notifyDataSetChanged();
    }

    /**
     * The group keys: all of them, in their natural order.
     */
    protected List<K> keysOf(Map<K, V> children) {
        return new ArrayList<K>(new TreeMap<K, V>(children).keySet());
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
