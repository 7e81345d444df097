package com.obberex.diplomat.models;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.managers.ActivityStore;
import com.obberex.diplomat.managers.DataManager;
import com.obberex.diplomat.managers.OverlayManager;
import com.obberex.diplomat.managers.UpdateBus;
import com.obberex.diplomat.stores.ModeStore;
import com.obberex.diplomat.managers.DeviceManager;
import com.obberex.diplomat.model.HubInfo;
import com.obberex.diplomat.managers.UserStore;
import com.obberex.diplomat.managers.RoomManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A hub (the code calls hubs controllers): its properties from the server, and its model (the
 * devices, rooms, activities, modes, triggers and users) once it is the current hub.
 */
public class Controller extends Device {
    // Instance Variables //

    private final DataManager model = new DataManager();

    private final List<Object> observers = new ArrayList<>();

    private final List<String> pendingRequests = new ArrayList<>();

    // Initializers //

    public Controller(JSONObject data) {
        super(data);
    }

    // Accessors //

    public DataManager getModel() {
        return model;
    }

    /**
     * The hub's users (the user store of its model).
     */
    public UserStore getUsers() {
        return model.getUserStore();
    }

    public UserStore getUserStore() {
        return model.getUserStore();
    }

    public RoomManager getRoomStore() {
        return model.getRoomManager();
    }

    /**
     * The signed-in session the hub belongs to.
     */
    public com.obberex.diplomat.managers.Session getSession() {
        return DiplomatApplication.getInstance().getSession();
    }

    public DeviceManager getDeviceManager() {
        return model.getDeviceManager();
    }

    /**
     * The keys (ActionRequest.getKey) of the requests sent to this hub and not answered yet, once
     * for each request (the same request may be on its way twice).
     */
    public List<String> getPendingRequests() {
        return pendingRequests;
    }

    public boolean hasPendingRequest(String key) {
        return pendingRequests.contains(key);
    }

    /**
     * The screens that watch this hub.
     */
    public List<Object> getObservers() {
        return observers;
    }

    public String getDisplayName() {
        return getString("displayName");
    }

    public boolean isReachable() {
        return data.optBoolean("reachable");
    }

    /**
     * The display name, else the name.
     */
    public String getTitle() {
        String displayName = getDisplayName();
        return displayName != null && !displayName.isEmpty() ? displayName : getName();
    }

    /**
     * A yes/no property of the hub ("canMigrate", ...), or null when the server did not send it.
     */
    public Boolean getFlag(String key) {
        return data.has(key) ? Boolean.valueOf(data.optBoolean(key)) : null;
    }

    /**
     * Whether the user may change the hub's network connection (Ethernet or wireless).
     */
    public boolean isCustomizable() {
        return data.optBoolean("customizable");
    }

    /**
     * The hub's activities (the activity store of its model).
     */
    public ActivityStore getActivities() {
        return model.getActivityStore();
    }

    /**
     * The hub's devices (the device store of its model), under each name the screens use.
     */
    public DeviceManager getDeviceStore() {
        return model.getDeviceManager();
    }

    public DeviceManager getDeviceRegistry() {
        return model.getDeviceManager();
    }

    public HubDevice getDevice(Integer id) {
        return model.getDeviceById(id);
    }

    public HubInfo getHubInfo() {
        return HubInfo.forHardwareVersion(getString("hardwareVersion"));
    }

    /**
     * The hub's hardware, or null when the server did not report it.
     */
    public HardwareStatus getHardwareStatus() {
        return data.has("hardwareVersion") ? new HardwareStatus(getString("hardwareVersion")) : null;
    }

    // The hub's modes, update bus and screens' helpers //

    public ModeStore getModeManager() {
        return model.getModeStore();
    }

    public TriggerStore getActiveMode() {
        return model.getModeStore().getCurrentMode();
    }

    public TriggerStore findMode(int id) {
        return model.getModeStore().getMode(id);
    }

    public UpdateBus getUpdateBus() {
        return model.getUpdateBus();
    }

    /**
     * The hub's system: its model.
     */
    public DataManager getSystem() {
        return model;
    }

    public OverlayManager getProgressDialog() {
        return DiplomatApplication.getInstance().getOverlayManager();
    }

    /**
     * Records a user action (category a string resource) in the app's log.
     */
    public void trackEvent(int category, String action) {
        DiplomatApplication.getInstance().trackEventWithLabel(category, action);
    }

    public void trackScreen(String screen) {
        com.obberex.diplomat.util.Log.i("Diplo/Analytics", "screen: " + screen);
    }

    // Inner Types //

    public static class HardwareStatus {
        private final String hardwareVersion;

        HardwareStatus(String hardwareVersion) {
            this.hardwareVersion = hardwareVersion;
        }

        public String getHardwareVersion() {
            return hardwareVersion;
        }
    }
}
