package com.obberex.diplomat.views;

import android.widget.TextView;

import com.obberex.diplomat.models.Room;
import com.obberex.diplomat.staples.R;

/**
 * The header above a room's devices in a list: the room's name ("Unassigned" without a room).
 */
public class RoomHeaderRow extends DeviceView {
    public RoomHeaderRow(Room room, String[] keys, int layout, boolean selectable) {
        super(room, keys, layout, selectable);
    }

    @Override
    public void refresh() {
        TextView label = (TextView)getView().findViewById(R.id.label_room_name);
        label.setText(getModel() != null ? getModel().getName() : "Unassigned");
    }

    /**
     * Two headers of one room are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof RoomHeaderRow && getModel() != null && getModel().equals(((RoomHeaderRow)o).getModel());
    }

    @Override
    public int hashCode() {
        return getModel() != null ? getModel().hashCode() : 0;
    }
}
