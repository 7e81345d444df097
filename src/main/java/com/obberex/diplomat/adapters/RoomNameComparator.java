package com.obberex.diplomat.adapters;

import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.Room;

import java.util.Comparator;

/**
 * Compares devices by the names of the rooms they belong to (no room counts as an empty name).
 */
class RoomNameComparator implements Comparator {

    final DeviceSpinnerAdapter owner;

    RoomNameComparator(DeviceSpinnerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByName((HubDevice) lhs, (HubDevice) rhs);
    }

    public int compareByName(HubDevice dev1, HubDevice dev2) {
        Room room1 = owner.app.getDataManager().getRooms().findById(dev1.getRoomId());
        Room room2 = owner.app.getDataManager().getRooms().findById(dev2.getRoomId());

        // A device in no room sorts first.
        return (room1 != null ? room1.getName() : "").compareTo(room2 != null ? room2.getName() : "");
    }
}
