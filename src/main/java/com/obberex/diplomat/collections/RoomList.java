package com.obberex.diplomat.collections;

import com.obberex.diplomat.models.Room;

import java.util.ArrayList;

/**
 * The hub's rooms in the order the user gave them.
 */
public class RoomList extends ArrayList<Room> {
    public Room getAt(int position) {
        return position >= 0 && position < size() ? get(position) : null;
    }

    /**
     * The room with this id, or null.
     */
    public Room findById(Integer id) {
        for (Room room : this) {
            if (id != null && id.equals(room.getId())) {
                return room;
            }
        }
        return null;
    }
}
