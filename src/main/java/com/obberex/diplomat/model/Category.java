package com.obberex.diplomat.model;

/**
 * A device's category: its ordinal is the "categoryID" the server sends (DeviceIcons.deviceTypeCode
 * turns it into the dashboard's tile index).
 */
public enum Category {
    Unknown, Outlet, Light, WindowCovering, Awning, Sensor, Computer, Appliance, Controller, SceneController,
    Lock, Thermostat, Camera, Pool, Meter, Alarm, AudioVideo, Fan, GarageDoor, Lawn, Safe, MultilevelSensor,
    SecurityPanel, VoiceControl, Fitness, Doorbell, Pet, Health, Audio;

    public int getId() {
        return ordinal();
    }

    /**
     * The category with this id; Unknown for an id the app does not know.
     */
    public static Category fromId(Integer id) {
        return id != null && id >= 0 && id < values().length ? values()[id] : Unknown;
    }

    public static Category fromValue(int id) {
        return fromId(id);
    }

    /**
     * The subcategories a device of this type may take in this category.
     */
    public Iterable<DeviceSubcategory> getSubcategories(com.obberex.diplomat.models.TypeInfo typeInfo) {
        return typeInfo.getSubcategories(this);
    }

    /**
     * The icon of the category's dashboard tile.
     */
    public int getIconResource() {
        return DeviceIcons.categoryIcon(DeviceIcons.deviceTypeCode(getId()), true);
    }
}
