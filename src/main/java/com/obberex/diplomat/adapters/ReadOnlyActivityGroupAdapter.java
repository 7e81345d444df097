/*
 * Draws category headers with the room-list header layout and activity rows with the plain
 * activity layout, and both recycle convertView. The header text and the row icon are chosen by
 * switching on the group's ActivityCategory. Only the three named categories get a header label,
 * and only time and device activities get an icon.
 */
package com.obberex.diplomat.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.lists.ActivityGroupSource;
import com.obberex.diplomat.model.ActivityCategory;
import com.obberex.diplomat.models.HubActivity;
import com.obberex.diplomat.staples.R;

import java.util.List;

/**
 * Two-level list of activities grouped by ActivityCategory. The groups are taken from the source
 * when the adapter is constructed. It only shows them: unlike ActivityGroupListAdapter, it sets
 * no listeners on the rows.
 */
public class ReadOnlyActivityGroupAdapter extends ActivityGroupAdapter<ActivityCategory, List<HubActivity>> {

    private ActivityGroupSource source;

    public ReadOnlyActivityGroupAdapter(FragmentActivity context, ActivityGroupSource source) {
        super(context, source.getGroupedActivities());
        this.source = source;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.room_list_header, parent, false);
        }

        final TextView roomName = (TextView) v.findViewById(R.id.label_room_name);
        final ActivityCategory category = groups.get(groupPosition);

        // A category outside these three leaves the recycled label's previous text, and a null
        // category would throw on the switch.
        switch (category) {
            case Time_Activities:
                roomName.setText(context.getString(R.string.header_time_activities));
                break;
            case Device_Activities:
                roomName.setText(context.getString(R.string.header_device_activities));
                break;
            case Hidden_Button_Activities:
                roomName.setText(context.getString(R.string.header_ui_button_activity));
        }

        // The label is made non-clickable so it does not consume touches meant for the group row.
        roomName.setClickable(false);
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.activities_listitem, parent, false);
        }

        final TextView activityNameText = (TextView) v.findViewById(R.id.label_listitem_activity_title);
        final ImageView activityIcon = (ImageView) v.findViewById(R.id.activity_list_row_item_activity_icon);
        final ActivityCategory category = groups.get(groupPosition);

        activityNameText.setText(((HubActivity) getChild(groupPosition, childPosition)).getName());

        // Hidden-button and other categories set no icon, so a recycled row keeps its previous
        // image.
        switch (category) {
            case Device_Activities:
                activityIcon.setImageResource(R.drawable.icn03activityauto_01_ph);
                break;
            case Time_Activities:
                activityIcon.setImageResource(R.drawable.icn03activitytimer_01_ph);
                break;
        }

        // The tag is the (group, child) position pair, for code that maps a row view back to its
        // item.
        v.setTag(new Pair<Integer, Integer>(groupPosition, childPosition));
        // Resource id 0 removes any background the recycled view carried.
        v.setBackgroundResource(0);

        return v;
    }

}
