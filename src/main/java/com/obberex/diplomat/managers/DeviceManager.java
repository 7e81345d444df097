package com.obberex.diplomat.managers;

import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.collections.DeviceCollection;
import com.obberex.diplomat.collections.ThermostatList;
import com.obberex.diplomat.model.DeviceIcons;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.DeviceRecord;
import com.obberex.diplomat.models.Thermostat;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.tasks.AdapterLoadTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The hub's devices, as the server last listed them.
 */
public class DeviceManager {
    private final List<Device> devices = new ArrayList<>();

    public List<Device> getDevices() {
        return devices;
    }

    public Device findById(Integer id) {
        for (Device d : devices) {
            if (id != null && id.equals(d.getId())) {
                return d;
            }
        }
        return null;
    }

    /**
     * The held copy of the device (the one with its id), or null.
     */
    public HubDevice lookup(Device device) {
        return (HubDevice)findById(device.getId());
    }

    /**
     * The device with this id (Z-Wave devices and those with a state document alike), or null.
     */
    public HubDevice getDevice(int id) {
        Device device = findById(id);
        return device instanceof HubDevice ? (HubDevice)device : null;
    }

    public HubDevice getZwaveDevice(int id) {
        return getDevice(id);
    }

    /**
     * The hub's sunrise and sunset service, or null.
     */
    public HubDevice getTimeSource() {
        for (Device d : devices) {
            if (d instanceof HubDevice && ((HubDevice)d).getDeviceType() == com.obberex.diplomat.model.DeviceType.DeviceSunriseSunsetService) {
                return (HubDevice)d;
            }
        }
        return null;
    }

    public DeviceCollection getDevicesForRoom(Integer roomId) {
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
    public List<Device> getDevicesForCategory(int tile) {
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
    public HubDevice getParentDevice(Thermostat thermostat) {
        return (HubDevice)findById(thermostat.getId());
    }

    /**
     * The hub's thermostats: one for each device that has a thermostat ("devType"), holding that
     * device's properties.
     */
    public ThermostatList getThermostats() {
        ThermostatList out = new ThermostatList();
        for (Device d : devices) {
            if (d.getData().has("devType")) {
                out.add(new Thermostat(d.getData()));
            }
        }
        return out;
    }

    public Thermostat findThermostat(DeviceRecord device) {
        return getThermostats().findByDevice(device);
    }

    /**
     * Asks the server for the hub's state again; the devices take it before the callback hears.
     */
    public void refresh(Object context, ResultCallback callback) {
        new AdapterLoadTask(context, ActionRequestFactory.stateRequest(), callback).execute();
    }

    /**
     * The device search of the hub: started for a protocol, asked what it has found (the found
     * devices join the hub's devices), stopped.
     */
    public void startSearch(String protocol, ResultCallback callback) {
        new AdapterLoadTask(null, ActionRequestFactory.searchRequest(protocol), callback).execute();
    }

    public void findDevices(ResultCallback callback) {
        new AdapterLoadTask(null, ActionRequestFactory.foundDevicesRequest(), callback).execute();
    }

    public void stopSearch() {
        stopSearch(null);
    }

    public void stopSearch(ResultCallback callback) {
        new AdapterLoadTask(null, ActionRequestFactory.stopSearchRequest(), callback).execute();
    }

    /**
     * The removal search: the hub removes the device of the protocol that answers it.
     */
    public void removeDevice(String protocol, ResultCallback callback) {
        new AdapterLoadTask(null, ActionRequestFactory.removeDeviceRequest(protocol), callback).execute();
    }

    /**
     * The devices that are part of the device with this id.
     */
    public ArrayList<HubDevice> findChildren(Integer id) {
        ArrayList<HubDevice> out = new ArrayList<>();
        for (Device d : devices) {
            if (id != null && d instanceof HubDevice && id.equals(((HubDevice)d).getParentId())) {
                out.add((HubDevice)d);
            }
        }
        return out;
    }

    /**
     * Takes the server's list of devices: a device held already keeps its object and takes the
     * listed properties in place (its listeners hear of the changed ones), a new one joins and
     * one no longer listed leaves.
     */
    void load(JSONArray list) {
        List<Device> listed = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            Device d = findById(item.optInt("id"));
            if (d == null) {
                listed.add(new HubDevice(item));
                continue;
            }
            JSONArray names = d.getData().names();
            for (int k = 0; names != null && k < names.length(); k++) {
                if (!item.has(names.optString(k))) {
                    d.set(names.optString(k), null);
                }
            }
            for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                String key = keys.next();
                d.set(key, item.opt(key));
            }
            listed.add(d);
        }
        devices.clear();
        devices.addAll(listed);
    }

    /**
     * Sets the properties the server sent ({"id", ...}) on the devices with those ids.
     */
    void applyStates(JSONArray states) {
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
