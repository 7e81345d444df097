package com.obberex.diplomat.models;

import com.obberex.diplomat.model.DeviceType;

import org.json.JSONObject;

/**
 * A device of the hub, as the server describes it: "id", "name", "roomID", "categoryID",
 * "subCategoryID", "deviceType" and its state ("value", "deviceStateDoc", ...).
 */
public class DeviceModel2 extends Device
{
    public DeviceModel2(JSONObject data)
    {
        super(data);
    }

    public Integer getCategoryId()
    {
        return getInteger("categoryID");
    }

    public Integer getRoomId()
    {
        return getInteger("roomID");
    }

    /**
     * The device's type; Unknown when the server sent none or one the app does not know.
     */
    public DeviceType getDeviceType()
    {
        Integer type = getInteger("deviceType");
        return type != null ? DeviceType.fromValue(type) : DeviceType.Unknown;
    }

    public Object getValue(String key)
    {
        return getProperty(key);
    }
}
