/*
 * Shows the automatic activities grouped by category as a multi-select list and tracks which ones
 * are checked. The groups come from the activity store, while the starting selection comes from
 * the given ActivityGroupSource: an activity starts checked when the source lists it under its
 * category. checkedByActivity holds a flag for every activity, and checkedCount mirrors the number
 * of true flags. setAllChecked, getSelectionState and getCheckedActivities read or reset both
 * together, and each child row carries its HubActivity as the tag for the shared
 * SelectionClickListener.
 */
package com.obberex.diplomat.adapters;

import android.app.Service;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.lists.ActivityGroupSource;
import com.obberex.diplomat.model.ActivityCategory;
import com.obberex.diplomat.models.HubActivity;
import com.obberex.diplomat.staples.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ExpandableActivityListAdapter extends MapExpandableListAdapter<ActivityCategory, List<HubActivity>>
{
    /**
     * The source's selection, keyed by category; read only by isActivityChecked.
     */
    protected Map<ActivityCategory, List<HubActivity>> activitiesByCategory;
    protected Map<HubActivity, Boolean> checkedByActivity;
    /**
     * Must equal the count of true values in checkedByActivity for getSelectionState to be right.
     */
    protected int checkedCount;
    private android.view.View.OnClickListener itemClickListener = new SelectionClickListener(this);

    public ExpandableActivityListAdapter(FragmentActivity act,
        ActivityGroupSource source)
    {
        // The store's grouped map becomes the list's groups and children.
        super(act, ((DiplomatApplication) act.getApplication()).getController().getModel()
            .getActivityStore().getAutomaticActivities().getGroupedActivities());
        this.activitiesByCategory = source.getGroupedActivities();
        this.checkedByActivity = new HashMap<HubActivity, Boolean>();
        this.checkedCount = 0;
        
        // Pre-load the checked state of all activities
        Map<ActivityCategory, List<HubActivity>> allActs = ((DiplomatApplication) act.getApplication())
            .getController().getModel().getActivityStore().getAutomaticActivities()
            .getGroupedActivities();
        for (ActivityCategory category : allActs.keySet())
        {
            for(HubActivity activity : allActs.get(category))
            {
                // An activity counts as checked when its category's list in the source contains
                // it, as judged by HubActivity equality.
                boolean isChecked = isActivityChecked(activity); 
                if (isChecked)
                {
                    checkedCount++;
                }
                // Every store activity gets an entry, checked or not, so the map's size is the
                // total used for STATE_ALL.
                checkedByActivity.put(activity, isChecked);
            }
        }
    }

    public enum SelectionState
    {
        STATE_MIXED, STATE_ALL, STATE_NONE;
    }
    
    @Override
    public View getGroupView(int groupPos, boolean isExpanded, View view, ViewGroup parent)
    {
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.room_list_header, parent, false);
        }

        TextView name = (TextView) view.findViewById(R.id.label_room_name);
        ActivityCategory category = groupKeys.get(groupPos);
        // A category other than these three leaves the header text as inflated or recycled.
        if (category == ActivityCategory.Device_Activities)
        {
            name.setText(context.getString(R.string.header_device_activities));
        }
        else if (category == ActivityCategory.Time_Activities)
        {
            name.setText(context.getString(R.string.header_time_activities));
        }
        else if (category == ActivityCategory.Hidden_Button_Activities)
        {
            name.setText(context.getString(R.string.header_ui_button_activity));
        }

        name.setClickable(true);

        return view;
    }

    @Override
    public View getChildView(int groupPos, int childPos, boolean isLastChild, View view, ViewGroup parent)
    {
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.activities_listitem, parent, false);
        }
        TextView description =
          (TextView) view.findViewById(R.id.label_listitem_activity_title);
        view.findViewById(R.id.activity_list_row_item_activity_icon).setVisibility(View.GONE);

        HubActivity model = (HubActivity) getChild(groupPos, childPos);
        description.setText(model.getName());
        // Unboxes the stored flag, so the child must have an entry in checkedByActivity; a missing
        // entry throws NullPointerException.
        view.setActivated(checkedByActivity.get(model));
        view.setOnClickListener(itemClickListener);
        view.setTag(model);
        return view;
    } 

    private boolean isActivityChecked(HubActivity act)
    {
        ActivityCategory category = act.getCategory();
        // A category the source lacks yields false rather than a lookup error.
        return activitiesByCategory.get(category) != null && activitiesByCategory.get(category).contains(act);
    }

    public void setAllChecked(boolean checked)
    {
        for (HubActivity activity : checkedByActivity.keySet())
        {
            checkedByActivity.put(activity, checked);
        }
        if (checked)
        {
            // Every flag is now true, so the count is simply the map size.
            checkedCount = checkedByActivity.size();
        }
        else
        {
            checkedCount = 0;
        }
        notifyDataSetChanged();
    }

    public SelectionState getSelectionState()
    {
        // Zero is tested first, so an empty map reports STATE_NONE. With 5 activities, 0 checked
        // gives STATE_NONE, 5 gives STATE_ALL and 2 gives STATE_MIXED.
        return checkedCount == 0 ? SelectionState.STATE_NONE
            : (checkedCount == checkedByActivity.size() ? SelectionState.STATE_ALL
                : SelectionState.STATE_MIXED);
    }

    public LinkedList<HubActivity> getCheckedActivities()
    {
        // The result follows HashMap iteration order, not the list's display order.
        LinkedList<HubActivity> checked = new LinkedList<HubActivity>();
        for (Map.Entry<HubActivity, Boolean> entry : checkedByActivity.entrySet())
        {
            if (entry.getValue())
            {
                checked.add(entry.getKey());
            }
        }
        return checked;
    }
}
