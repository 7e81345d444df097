package com.obberex.diplomat.managers;

import com.obberex.diplomat.collections.RoomList;
import com.obberex.diplomat.models.Room;

import org.json.JSONArray;

/**
 * The hub's rooms, as the server last listed them. One list serves every path to it.
 */
public class RoomManager {
    private final RoomList rooms = new RoomList();

    public RoomList getRoomList() {
        return rooms;
    }

    public RoomList getRoomIndex() {
        return rooms;
    }

    public RoomList getRooms() {
        return rooms;
    }

    void load(JSONArray list) {
        rooms.clear();
        for (int i = 0; i < list.length(); i++) {
            rooms.add(new Room(list.optJSONObject(i)));
        }
    }
}
