package com.obberex.diplomat.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.models.DeviceModel2;
import com.obberex.diplomat.models.Room;
import com.obberex.diplomat.lists.DeviceList;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.devices.DeviceViewFactory;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Spinner listing activities that are not read-only, sorted by room name, with a leading "nowhere"
 * entry at position 0.
 */
public class ActivitySpinnerAdapter extends BaseAdapter {

    DiplomatApplication app;
    private LinkedList<DeviceModel2> activities;

    public ActivitySpinnerAdapter(FragmentActivity parent, DeviceList activities) {
        app = (DiplomatApplication) parent.getApplication();
        this.activities = new LinkedList<DeviceModel2>();
        DeviceViewFactory factory = new DeviceViewFactory(parent);
        for (DeviceModel2 activity : activities) {
            // Read-only activities are left out, so positionOf maps them to "nowhere".
            if (factory.isReadOnly(activity)) {
                continue;
            }
            this.activities.add(activity);
        }
        // The comparator orders by each activity's room name, not by the activity's own name.
        Collections.sort(this.activities, new RoomNameComparator(this));
    }

    @Override
    public int getCount() {
        // One extra position for the "nowhere" entry. Every activity shifts down by one, so
        // position 3 shows activities.get(2).
        return activities.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        DeviceModel2 activity;
        if (position == 0) {
            activity = null;
        } else {
            activity = activities.get(position - 1);
        }

        TextView view = (TextView) convertView.findViewById(android.R.id.text1);
        if (activity == null) {
            view.setText(app.getResources().getText(R.string.list_option_nowhere));
        } else {
            view.setText(activity.getName());
        }
        view.setTextColor(app.getResources().getColor(R.color.text_color_primary));
        // The tag holds the shown activity, or null for "nowhere", so the selection can be read
        // back from the view.
        convertView.setTag(activity);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.simple_list_item_2, parent, false);
        }

        DeviceModel2 activity;
        if (position == 0) {
            activity = null;
        } else {
            activity = activities.get(position - 1);
        }

        TextView primary = (TextView) convertView.findViewById(R.id.title);
        TextView secondary = (TextView) convertView.findViewById(R.id.subtitle);
        if (activity == null) {
            primary.setText(app.getResources().getText(R.string.list_option_nowhere));
            secondary.setText("");
        } else {
            primary.setText(activity.getName());
            // A device in no room shows no room name.
            Room room = (Room) app.getDataManager().getRooms().findById(activity.getRoomId());
            secondary.setText(room != null ? room.getName() : "");
        }
        convertView.setTag(activity);

        return convertView;
    }

    /**
     * Inverse of the position shift: index 2 gives position 3. An activity not in the list gives
     * 0, the "nowhere" entry.
     */
    public int positionOf(DeviceModel2 activity) {
        int ndx = activities.indexOf(activity);
        if (ndx == -1) {
            ndx = 0;
        } else {
            ndx++;
        }
        return ndx;
    }
}
