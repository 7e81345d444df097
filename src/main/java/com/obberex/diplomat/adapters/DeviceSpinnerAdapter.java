package com.obberex.diplomat.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.Room;
import com.obberex.diplomat.lists.DeviceList;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.devices.DeviceViewFactory;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Spinner listing devices that are not read-only, sorted by room name, with a leading "nowhere"
 * entry at position 0.
 */
public class DeviceSpinnerAdapter extends BaseAdapter {

    DiplomatApplication app;
    private LinkedList<HubDevice> devices;

    public DeviceSpinnerAdapter(FragmentActivity parent, DeviceList devices) {
        app = (DiplomatApplication) parent.getApplication();
        this.devices = new LinkedList<HubDevice>();
        DeviceViewFactory factory = new DeviceViewFactory(parent);
        for (HubDevice device : devices) {
            // Read-only devices are left out, so positionOf maps them to "nowhere".
            if (factory.isReadOnly(device)) {
                continue;
            }
            this.devices.add(device);
        }
        // The comparator orders by each device's room name, not by the device's own name.
        Collections.sort(this.devices, new RoomNameComparator(this));
    }

    @Override
    public int getCount() {
        // One extra position for the "nowhere" entry. Every device shifts down by one, so
        // position 3 shows devices.get(2).
        return devices.size() + 1;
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

        HubDevice device;
        if (position == 0) {
            device = null;
        } else {
            device = devices.get(position - 1);
        }

        TextView view = (TextView) convertView.findViewById(android.R.id.text1);
        if (device == null) {
            view.setText(app.getResources().getText(R.string.list_option_nowhere));
        } else {
            view.setText(device.getName());
        }
        view.setTextColor(app.getResources().getColor(R.color.text_color_primary));
        // The tag holds the shown device, or null for "nowhere", so the selection can be read
        // back from the view.
        convertView.setTag(device);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.simple_list_item_2, parent, false);
        }

        HubDevice device;
        if (position == 0) {
            device = null;
        } else {
            device = devices.get(position - 1);
        }

        TextView primary = (TextView) convertView.findViewById(R.id.title);
        TextView secondary = (TextView) convertView.findViewById(R.id.subtitle);
        if (device == null) {
            primary.setText(app.getResources().getText(R.string.list_option_nowhere));
            secondary.setText("");
        } else {
            primary.setText(device.getName());
            // A device in no room shows no room name.
            Room room = app.getDataManager().getRooms().findById(device.getRoomId());
            secondary.setText(room != null ? room.getName() : "");
        }
        convertView.setTag(device);

        return convertView;
    }

    /**
     * Inverse of the position shift: index 2 gives position 3. A device not in the list gives
     * 0, the "nowhere" entry.
     */
    public int positionOf(HubDevice device) {
        int ndx = devices.indexOf(device);
        if (ndx == -1) {
            ndx = 0;
        } else {
            ndx++;
        }
        return ndx;
    }
}
