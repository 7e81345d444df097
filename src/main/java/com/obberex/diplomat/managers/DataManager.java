package com.obberex.diplomat.managers;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.collections.RoomList;
import com.obberex.diplomat.config.ServerConfig;
import com.obberex.diplomat.lists.TriggerList;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.stores.ModeStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The model of one hub: what the server keeps for it. Each store the screens reach is one
 * shared object here.
 */
public class DataManager {
    // Instance Variables //

    private final UserStore userStore = new UserStore();

    private final DeviceManager deviceManager = new DeviceManager();

    private final RoomManager roomManager = new RoomManager();

    private final UpdateBus updateBus = new UpdateBus();

    private final ModeStore modeStore = new ModeStore(updateBus);

    private final ActivityStore activityStore = new ActivityStore();

    // Accessors //

    public UserStore getUserStore() {
        return userStore;
    }

    /**
     * The current hub's model, or null before a hub is chosen.
     */
    public static DataManager getInstance() {
        return DiplomatApplication.getInstance().getDataManager();
    }

    public DeviceManager getDeviceManager() {
        return deviceManager;
    }

    public DeviceManager getDeviceStore() {
        return deviceManager;
    }

    public RoomManager getRoomManager() {
        return roomManager;
    }

    /**
     * The server setting (where the server is).
     */
    public ServerConfig getServerSettings() {
        return DiplomatApplication.getInstance().getSession().getServerConfig();
    }

    /**
     * The rooms, found by id.
     */
    public RoomList getRoomStore() {
        return roomManager.getRooms();
    }

    public RoomList getRooms() {
        return roomManager.getRooms();
    }

    // Instance Methods //

    /**
     * Takes the server's list of the hub's devices; the "devices" listeners hear of it.
     */
    public void loadDevices(JSONArray devices) {
        deviceManager.load(devices);
        DiplomatApplication.getInstance().getHubManager().getListenerRegistry().notify("devices");
    }

    /**
     * Takes the hub's state from the server, {"rooms": [...], "devices": [{"id", state...}]}; the
     * "rooms" and "devices" listeners hear of it.
     */
    public void applyState(JSONObject state) {
        if (state.has("rooms")) {
            roomManager.load(state.optJSONArray("rooms"));
        }
        deviceManager.applyStates(state.optJSONArray("devices"));
        DiplomatApplication.getInstance().getHubManager().getListenerRegistry().notify("rooms");
        DiplomatApplication.getInstance().getHubManager().getListenerRegistry().notify("devices");
    }

    // The hub's modes and update bus //

    public ActivityStore getActivityStore() {
        return activityStore;
    }

    /**
     * The hub's modes, with their triggers.
     */
    public ModeStore getTriggerManager() {
        return modeStore;
    }

    public ModeStore getModeStore() {
        return modeStore;
    }

    public TriggerList getModes() {
        return modeStore.getModes();
    }

    public UpdateBus getUpdateBus() {
        return updateBus;
    }

    /**
     * This model (the hub's store of devices, modes, ...).
     */
    public DataManager getStore() {
        return this;
    }

    /**
     * The hub's device with this id, or null.
     */
    public HubDevice getDeviceById(Integer id) {
        Object device = deviceManager.findById(id);
        return device instanceof HubDevice ? (HubDevice)device : null;
    }
}
