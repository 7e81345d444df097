/*
 * Builds one DeviceDisplay per device up front. In grouped mode it files the rows under each
 * device's room id so the parent ActivityGroupAdapter can serve them as children. The constructor
 * hands the parent an empty map and, only when grouped, calls buildGroups, which installs the real
 * groups through setGroups. getGroupView resolves each room id against the current hub's room
 * store to draw a header. singleMode picks search-style rows; otherwise card rows use the given
 * display mode.
 */
package com.obberex.diplomat.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.Room;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DeviceDisplay;
import com.obberex.diplomat.views.RoomHeaderRow;
import com.obberex.diplomat.views.devices.DeviceViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expandable list of device rows grouped by room id. Each row is a DeviceDisplay built once in
 * buildGroups, and the child view is taken from that row rather than from convertView.
 */
public class ExpandableRoomAdapter extends ActivityGroupAdapter<Integer, List<DeviceDisplay>> {

    private DeviceViewFactory rowFactory;

    private FragmentActivity activity;
    List<Device> items;
    private SingleClickListener childClickListener;
    /**
     * Created only in grouped mode; buildGroups leaves its loop before touching this map
     * otherwise.
     */
    private Map<Integer, List<DeviceDisplay>> groupedRows;
    private boolean grouped;
    private boolean singleMode;
    private boolean clickable;
    private ConnectionType displayMode;

    public ExpandableRoomAdapter(FragmentActivity activity, List<Device> items,
                                 boolean grouped, boolean singleMode,
                                 SingleClickListener clickListener, boolean clickable, ConnectionType displayType) {
        super(activity, new HashMap<Integer, List<DeviceDisplay>>());
        this.activity = activity;
        this.items = items;
        this.grouped = grouped;
        this.singleMode = singleMode;
        this.childClickListener = clickListener;
        this.clickable = clickable;
        this.displayMode = displayType;

        if (this.grouped) {
            this.groupedRows = new HashMap<>();
            buildGroups();
        }
    }

    /**
     * A second call appends fresh rows to the existing room lists, because groupedRows is not
     * cleared first.
     */
    public void buildGroups() {

        if (rowFactory == null) {
            rowFactory = new DeviceViewFactory(activity);
        }

        for (final Device d : items) {
            DeviceDisplay currentRow;

            if (singleMode) {
                currentRow = rowFactory.createSearchView(d, this.clickable);
            } else {
                currentRow = rowFactory.createCardView(d, displayMode);
            }

            // Ungrouped mode leaves the loop here after the first device, before any room lookup.
            if (!grouped) {
                break;
            }

            final Integer currentRoom = d.getInteger("roomID");

            // Devices without a roomID are left out of every group.
            if (currentRoom != null) {
                // Example: devices in rooms 3, 5, 3 give {3: [row1, row3], 5: [row2]}, kept in
                // list order.
                if (!groupedRows.containsKey(currentRoom)) {
                    final List<DeviceDisplay> rows = new ArrayList<>();
                    rows.add(currentRow);
                    this.groupedRows.put(currentRoom, rows);
                } else {
                    groupedRows.get(currentRoom).add(currentRow);
                }
            }
        }

        if (grouped) {
            super.setGroups(this.groupedRows);
        }

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (!grouped) {
            return null;
        }

        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Integer currentRoom = groups.get(groupPosition);
        // The room is looked up and a new RoomHeaderRow is built on every call, so convertView is
        // never reused for headers.
        final Room room = DiplomatApplication.getInstance().getHubManager().getCurrentHub().getRoomStore()
                .getRooms().findById(currentRoom);
        final DeviceDisplay headerRow = new RoomHeaderRow(room,
                new String[]{"name", "categoryID"}, R.layout.room_list_header, false);
        headerRow.inflate(inflater, parent);

        return headerRow.getView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final DeviceDisplay row = (DeviceDisplay) getChild(groupPosition, childPosition);

        View view = convertView;
        if(row != null){
            // The row inflates its own view, so convertView is returned only when there is no row.
            row.inflate(inflater, parent);
            view = row.getView();
            if(view != null){
                // Selectable rows get the click listener only when clickable. Non-selectable rows
                // that have a device icon get the list-item selector background instead.
                if(row.isSelectable()){
                    if(clickable){
                        view.setOnClickListener(childClickListener);
                    }
                } else if(view.findViewById(R.id.image_listitem_device_icon) != null) {
                    view.setBackgroundResource(R.drawable.selector_newlistitem);
                }

                // The tag lets a click handler find the group, child and row behind the clicked
                // view.
                view.setTag(new ChildTag(groupPosition, childPosition, row));
            }
        }

        return view;
    }


    public class ChildTag {
        public int groupPosition;
        public int childPosition;
        public DeviceDisplay row;

        public ChildTag(int groupPosition, int childPosition, DeviceDisplay row) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.row = row;
        }
    }
}
