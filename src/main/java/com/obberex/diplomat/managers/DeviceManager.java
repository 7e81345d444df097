package com.obberex.diplomat.managers;

import com.obberex.diplomat.collections.DeviceCollection;
import com.obberex.diplomat.model.DeviceIcons;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.DeviceModel2;
import com.obberex.diplomat.models.Thermostat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The hub's devices, as the server last listed them.
 */
public class DeviceManager
{
    private final List<Device> devices = new ArrayList<>();

    public List<Device> getDevices()
    {
        return devices;
    }

    public Device findById(Integer id)
    {
        for (Device d : devices) {
            if (id != null && id.equals(d.getId())) {
                return d;
            }
        }
        return null;
    }

    public DeviceCollection getDevicesForRoom(Integer roomId)
    {
        DeviceCollection out = new DeviceCollection();
        for (Device d : devices) {
            if (roomId != null && roomId.equals(d.getInteger("roomID"))) {
                out.add(d);
            }
        }
        return out;
    }

    /**
     * The devices shown under a dashboard tile (DeviceIcons' index of their category).
     */
    public List<Device> getDevicesForCategory(int tile)
    {
        List<Device> out = new ArrayList<>();
        for (Device d : devices) {
            Integer category = d.getInteger("categoryID");
            if (category != null && DeviceIcons.deviceTypeCode(category) == tile) {
                out.add(d);
            }
        }
        return out;
    }

    /**
     * The device a thermostat belongs to: the one with the thermostat's id.
     */
    public DeviceModel2 getParentDevice(Thermostat thermostat)
    {
        return (DeviceModel2)findById(thermostat.getId());
    }

    /**
     * Takes the server's list of devices in place of the one held.
     */
    void load(JSONArray list)
    {
        devices.clear();
        for (int i = 0; i < list.length(); i++) {
            devices.add(new DeviceModel2(list.optJSONObject(i)));
        }
    }

    /**
     * Sets the properties the server sent ({"id", ...}) on the devices with those ids.
     */
    void applyStates(JSONArray states)
    {
        for (int i = 0; states != null && i < states.length(); i++) {
            JSONObject state = states.optJSONObject(i);
            Device d = findById(state.optInt("id"));
            for (Iterator<String> keys = state.keys(); d != null && keys.hasNext(); ) {
                String key = keys.next();
                d.set(key, state.opt(key));
            }
        }
    }
}
