package com.obberex.diplomat.models;

import com.obberex.diplomat.model.TriggerWhenType;

import org.json.JSONObject;

/**
 * A part of an activity's trigger: "whenType", the device that triggers ("deviceId": the reason's
 * model id, "targetId": the device) and the times, in minutes after midnight.
 */
public class TriggerModel extends Device {
    public TriggerModel() {
    }

    public TriggerModel(JSONObject data) {
        super(data);
    }

    public TriggerWhenType getWhenType() {
        return data.has("whenType") ? TriggerWhenType.valueOf(getString("whenType")) : null;
    }

    public void setWhenType(TriggerWhenType whenType) {
        set("whenType", whenType != null ? whenType.name() : null);
    }

    public void setDeviceId(int deviceId) {
        set("deviceId", deviceId);
    }

    public void setTargetId(int targetId) {
        set("targetId", targetId);
    }

    public Integer getStartTime() {
        return getInteger("startTime");
    }

    public void setStartTime(Integer startTime) {
        set("startTime", startTime);
    }

    public Integer getEndTime() {
        return getInteger("endTime");
    }

    public void setEndTime(Integer endTime) {
        set("endTime", endTime);
    }
}
