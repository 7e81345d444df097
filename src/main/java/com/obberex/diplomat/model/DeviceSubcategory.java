package com.obberex.diplomat.model;

/**
 * A device's subcategory ("subCategoryID"). Its ids start at 101, apart from the categories' ids,
 * so that one type id (BaseDeviceViewFactory.getDeviceTypeId) can stand for either.
 */
public enum DeviceSubcategory {
    Unknown_Subcategory(0), Power_Strip_Subcategory(101), Sensor_Motion_Subcategory(102),
    Sensor_Door_Switch_Subcategory(103), Sensor_Window_Subcategory(104), Sensor_Doorbell_Subcategory(105),
    Alarm_Smoke_Detector_Subcategory(106), Alarm_Smoke_Detector_CO_Subcategory(107), Sensor_Water_Subcategory(108),
    Sensor_Tilt_Subcategory(109), Sensor_Tamper_Subcategory(110);

    private final int id;

    DeviceSubcategory(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The subcategory with this id, or null for null or an unknown id.
     */
    public static DeviceSubcategory fromId(Integer id) {
        for (DeviceSubcategory s : values()) {
            if (id != null && s.id == id) {
                return s;
            }
        }
        return null;
    }

    public static DeviceSubcategory fromValue(int id) {
        return fromId(id);
    }

    /**
     * The icon of the category the subcategory belongs to: power strips are outlets, smoke
     * detectors alarms, the others sensors.
     */
    public int getIconResource() {
        Category category = name().startsWith("Power") ? Category.Outlet : name().startsWith("Alarm") ? Category.Alarm : Category.Sensor;
        return category.getIconResource();
    }

    /**
     * The name shown: "Sensor Motion" for Sensor_Motion_Subcategory.
     */
    @Override
    public String toString() {
        return name().replace("_Subcategory", "").replace('_', ' ');
    }
}
