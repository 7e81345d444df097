package com.obberex.diplomat.adapters;

import com.obberex.diplomat.models.DeviceModel2;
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
        return compareByName((DeviceModel2) lhs, (DeviceModel2) rhs);
    }

    public int compareByName(DeviceModel2 dev1, DeviceModel2 dev2) {
        Room room1 = owner.app.getDataManager().getRooms().findById(dev1.getRoomId());
        Room room2 = owner.app.getDataManager().getRooms().findById(dev2.getRoomId());

        // A device in no room sorts first.
        return (room1 != null ? room1.getName() : "").compareTo(room2 != null ? room2.getName() : "");
    }
}
