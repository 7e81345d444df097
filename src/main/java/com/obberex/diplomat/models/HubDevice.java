package com.obberex.diplomat.models;

import com.obberex.diplomat.config.DeviceConfigList;
import com.obberex.diplomat.data.StateDocument;
import com.obberex.diplomat.managers.ListenerRegistry;
import com.obberex.diplomat.model.DeviceType;

import org.json.JSONObject;

/**
 * A device of the hub, as the server describes it: "id", "name", "roomID", "categoryID",
 * "subCategoryID", "deviceType" and its state ("value", "deviceStateDoc", ...).
 */
public class HubDevice extends Device implements DeviceRecord {
    public HubDevice(JSONObject data) {
        super(data);
    }

    public Integer getCategoryId() {
        return getInteger("categoryID");
    }

    public Integer getRoomId() {
        return getInteger("roomID");
    }

    /**
     * The device's type; Unknown when the server sent none or one the app does not know.
     */
    public DeviceType getDeviceType() {
        Integer type = getInteger("deviceType");
        return type != null ? DeviceType.fromValue(type) : DeviceType.Unknown;
    }

    public Object getValue(String key) {
        return getProperty(key);
    }

    /**
     * The subcategory id; 0 (Unknown_Subcategory) when the server sent none.
     */
    public int getSubcategoryId() {
        Integer id = getInteger("subCategoryID");
        return id != null ? id : 0;
    }

    /**
     * The device's state document ("deviceStateDoc"); an empty one when the server sent none.
     */
    public StateDocument getStateDocument() {
        JSONObject doc = data.optJSONObject("deviceStateDoc");
        return new StateDocument(doc != null ? doc : new JSONObject());
    }

    public StateDocument getStateDoc() {
        return getStateDocument();
    }

    public StateDocument getDocument() {
        return getStateDocument();
    }

    public StateDocument getStateList() {
        return getStateDocument();
    }

    /**
     * The device's own properties, read as a document.
     */
    public StateDocument getAttributes() {
        return new StateDocument(data);
    }

    /**
     * Whether the state document gives the reading's units.
     */
    public boolean hasUnits() {
        return getStateDocument().findValue("units") != null;
    }

    /**
     * This device as it now is, as a mode's preset (the state a mode would set it to).
     */
    public ModeDeviceState getModeDeviceState() {
        return new ModeDeviceState(this);
    }

    public Integer getIntValue(String key) {
        return getInteger(key);
    }

    /**
     * The device this one is part of; null or 0 when none.
     */
    public Integer getParentId() {
        return getInteger("parentID");
    }

    /**
     * The device's settings (the "config" of its state document).
     */
    public DeviceConfigList getConfigDocument() {
        DeviceConfigList config = new DeviceConfigList();
        config.load(this);
        return config;
    }

    public TypeInfo getTypeInfo() {
        return new TypeInfo(this);
    }

    /**
     * The listeners of this device's properties, by property name; set() tells them of a change.
     */
    public ListenerRegistry getNotifier() {
        if (notifier == null) {
            notifier = new ListenerRegistry();
        }
        return notifier;
    }

    private ListenerRegistry notifier;

    @Override
    public void set(String key, Object value) {
        boolean changed = !String.valueOf(getProperty(key)).equals(String.valueOf(value));
        super.set(key, value);
        if (changed && notifier != null) {
            notifier.notify(key);
            // The subcategory is part of the category the views show.
            if (key.equals("subCategoryID")) {
                notifier.notify("categoryID");
            }
        }
    }

    /**
     * A copy of this device, to change without changing the hub's.
     */
    public HubDevice copy() {
        try {
            return new HubDevice(new JSONObject(data.toString()));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This device's state as an activity keeps it: "value" and the state document.
     */
    public ActivityDevice getActivityDevice() {
        ActivityDevice state = new ActivityDevice(new JSONObject());
        state.set("id", getId());
        state.set("protocolId", (data.has("deviceStateDoc") ? com.obberex.diplomat.model.Protocol.DEVICESTATEDOC : com.obberex.diplomat.model.Protocol.ZWAVE).ordinal());
        state.set("value", getProperty("value"));
        state.set("deviceStateDoc", getProperty("deviceStateDoc"));
        return state;
    }

    public DeviceReference toReference() {
        return new DeviceReference(getActivityDevice());
    }
}
