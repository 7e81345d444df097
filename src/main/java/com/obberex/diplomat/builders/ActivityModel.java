package com.obberex.diplomat.builders;

import android.os.Parcel;
import android.os.Parcelable;

import com.obberex.diplomat.model.ActivityType;
import com.obberex.diplomat.model.DeviceType;
import com.obberex.diplomat.model.TriggerSource;
import com.obberex.diplomat.models.ActivityDevice;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.DeviceModel;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.DeviceReference;
import com.obberex.diplomat.models.NotificationModel;
import com.obberex.diplomat.models.TriggerModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity as the editor builds it and the server keeps it: "id", "name", "type", the trigger
 * ("triggerDevice", "triggerModel", "deviceTrigger", "whenTrigger", "schedule" or "timer"), the
 * device states ("devices"), "notification" and "modes".
 */
public class ActivityModel extends Device implements Parcelable {
    /** The time source's models. */
    private static final int SUNRISE = 1, SUNSET = 2;

    /** Whether the server has this activity. */
    private boolean saved;

    public ActivityModel() {
    }

    ActivityModel(JSONObject data, boolean saved) {
        super(data);
        this.saved = saved;
    }

    public void setName(String name) {
        set("name", name);
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    /**
     * What the server saves.
     */
    public JSONObject toJson() {
        return data;
    }

    public ActivityType getType() {
        return data.has("type") ? ActivityType.valueOf(getString("type")) : null;
    }

    public void setType(ActivityType type) {
        set("type", type.name());
    }

    /**
     * What starts the activity; a device activity started by the hub's time source is started by
     * sunrise or sunset.
     */
    public TriggerSource getTriggerSource() {
        ActivityType type = getType();
        if (type == null) {
            return null;
        }
        switch (type) {
            case button:
                return TriggerSource.button;
            case timer:
                return TriggerSource.timer;
            default:
                HubDevice device = getTriggerDevice();
                return device != null && device.getDeviceType() == DeviceType.DeviceSunriseSunsetService ? TriggerSource.timer_device : TriggerSource.device;
        }
    }

    /**
     * The device that starts the activity ("id", "name", "deviceType"), or null.
     */
    public HubDevice getTriggerDevice() {
        JSONObject device = data.optJSONObject("triggerDevice");
        return device != null ? new HubDevice(device) : null;
    }

    public void setTriggerDevice(HubDevice device) {
        Device described = new Device();
        for (String key : new String[] {"id", "name", "deviceType"}) {
            described.set(key, device.getProperty(key));
        }
        set("triggerDevice", described.getData());
    }

    /**
     * The model (reason) of the trigger device that starts the activity, or null: the time source's
     * model, else the reason the device trigger keeps as its "deviceId".
     */
    public DeviceModel getTriggerModel() {
        JSONObject model = data.optJSONObject("triggerModel");
        JSONObject trigger = data.optJSONObject("deviceTrigger");
        if (model != null || trigger == null) {
            return model != null ? new DeviceModel(model) : null;
        }
        DeviceModel reason = new DeviceModel(new JSONObject());
        reason.set("id", trigger.optInt("deviceId"));
        return reason;
    }

    public void setTriggerModel(DeviceModel model) {
        set("triggerModel", model.getData());
    }

    public DeviceModel getSunriseModel() {
        return timeSourceModel(SUNRISE, "Sunrise");
    }

    public DeviceModel getSunsetModel() {
        return timeSourceModel(SUNSET, "Sunset");
    }

    private static DeviceModel timeSourceModel(int modelId, String name) {
        DeviceModel model = new DeviceModel(new JSONObject());
        model.set("id", modelId);
        model.set("name", name);
        return model;
    }

    public TriggerModel getWhenTrigger() {
        JSONObject trigger = data.optJSONObject("whenTrigger");
        return trigger != null ? new TriggerModel(trigger) : null;
    }

    public void setWhenTrigger(TriggerModel trigger) {
        set("whenTrigger", trigger.getData());
    }

    public void setDeviceTrigger(TriggerModel trigger) {
        set("deviceTrigger", trigger.getData());
    }

    /**
     * A timer activity's days, start time and randomizing.
     */
    public Schedule getTimer() {
        return part("timer");
    }

    /**
     * The days on which a device starts the activity.
     */
    public Schedule getSchedule() {
        return part("schedule");
    }

    private Schedule part(String key) {
        if (!data.has(key)) {
            set(key, new JSONObject());
        }
        return new Schedule(data.optJSONObject(key));
    }

    /**
     * The activity's notification (an empty one, not set, until the user sets it).
     */
    public NotificationModel getNotification() {
        return new NotificationModel(part("notification").getData());
    }

    public void setNotification(NotificationModel notification) {
        set("notification", notification.getData());
    }

    /**
     * The number of the hub's modes the activity runs in.
     */
    public int getModeCount() {
        JSONArray modes = data.optJSONArray("modes");
        return modes != null ? modes.length() : 0;
    }

    /**
     * What runs the activity on the hub: the activity itself, run by its id.
     */
    public Device getController() {
        return this;
    }

    public void setDeviceIds(JSONArray deviceIds) {
        set("deviceIds", deviceIds);
    }

    public JSONArray toDeviceIdList(int[] deviceIds) {
        JSONArray list = new JSONArray();
        for (int id : deviceIds) {
            list.put(id);
        }
        return list;
    }

    public void setDeviceCount(int count) {
        set("deviceCount", count);
    }

    // The device states //

    public List<ActivityDevice> getActivityDevices() {
        List<ActivityDevice> out = new ArrayList<>();
        JSONArray devices = data.optJSONArray("devices");
        for (int i = 0; devices != null && i < devices.length(); i++) {
            out.add(new ActivityDevice(devices.optJSONObject(i)));
        }
        return out;
    }

    public List<DeviceReference> getDeviceReferences() {
        List<DeviceReference> out = new ArrayList<>();
        for (ActivityDevice device : getActivityDevices()) {
            out.add(new DeviceReference(device));
        }
        return out;
    }

    public void addActivityDevice(ActivityDevice device) {
        if (!data.has("devices")) {
            clearActivityDevices();
        }
        data.optJSONArray("devices").put(device.getData());
    }

    public void removeActivityDevice(ActivityDevice device) {
        List<ActivityDevice> kept = getActivityDevices();
        kept.remove(device);
        clearActivityDevices();
        for (ActivityDevice d : kept) {
            addActivityDevice(d);
        }
    }

    public void clearActivityDevices() {
        set("devices", new JSONArray());
    }

    // Parcelable //

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data.toString());
        dest.writeInt(saved ? 1 : 0);
    }

    public static final Creator<ActivityModel> CREATOR = new Creator<ActivityModel>() {
        @Override
        public ActivityModel createFromParcel(Parcel source) {
            try {
                return new ActivityModel(new JSONObject(source.readString()), source.readInt() == 1);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public ActivityModel[] newArray(int size) {
            return new ActivityModel[size];
        }
    };

    // Inner Types //

    /**
     * "days" (a bit a day), and for a timer "startTime" (minutes after midnight) and "randomized".
     */
    public static class Schedule extends Device {
        Schedule(JSONObject data) {
            super(data);
        }

        public Integer getDays() {
            return getInteger("days");
        }

        public void setDays(Integer days) {
            set("days", days);
        }

        public Integer getStartTime() {
            return getInteger("startTime");
        }

        public void setStartTime(Integer startTime) {
            set("startTime", startTime);
        }

        public boolean isRandomized() {
            return data.optBoolean("randomized");
        }

        public void setRandomized(boolean randomized) {
            set("randomized", randomized);
        }
    }

    // A mode trigger's event //

    /**
     * What starts a mode's trigger (its days and conditions), or null.
     */
    public com.obberex.diplomat.models.DeviceActivity getEvent() {
        JSONObject event = data.optJSONObject("event");
        return event != null ? new com.obberex.diplomat.models.DeviceActivity(event) : null;
    }

    public void setEvent(com.obberex.diplomat.models.DeviceActivity event) {
        set("event", event.getData());
    }

    /**
     * The ids of the hub's modes the activity runs in, and their number.
     */
    public void setModes(JSONArray modeIds) {
        set("modes", modeIds);
    }

    public void setModeCount(int count) {
        set("modeCount", count);
    }
}
