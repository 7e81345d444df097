package com.obberex.diplomat.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.models.DeviceOption;

/**
 * The server's catalog of the devices the hub can take: their types, manufacturers and setup
 * instructions. Replies are {"response": {...}}; the catalog needs no sign-in.
 */
public class DeviceCatalog {
    public enum ImageType {
        INCLUDE, INSTALL
    }

    /** The spinners' entries that filter nothing (id 0). */
    public static final DeviceOption ALL_TYPES = new DeviceOption("All types", 0);

    public static final DeviceOption ALL_MANUFACTURERS = new DeviceOption("All manufacturers", 0);

    private static final AsyncHttpClient client = new AsyncHttpClient();

    private static String apiUrl() {
        return DiplomatApplication.getInstance().getConfig().getServer().getApiUrl();
    }

    /**
     * The device's description with its include and install instructions: {"device": {...}}.
     */
    public static void getDeviceDetails(int deviceId, JsonHttpResponseHandler handler) {
        client.get(apiUrl() + "/catalog/devices/" + deviceId, handler);
    }

    /**
     * The types of the manufacturer's devices (null or ALL: every type): {"devicetypes": [...]}.
     */
    public static void filterTypes(DeviceOption manufacturer, JsonHttpResponseHandler handler) {
        client.get(apiUrl() + "/catalog/devicetypes/" + (manufacturer != null ? manufacturer.getId() : 0), handler);
    }

    /**
     * The manufacturers of devices of the type: {"manufacturers": [...]}.
     */
    public static void filterManufacturers(DeviceOption type, JsonHttpResponseHandler handler) {
        client.get(apiUrl() + "/catalog/manufacturers/" + (type != null ? type.getId() : 0), handler);
    }

    /**
     * The devices of the type and manufacturer: {"devices": [{"id", "name", "protocol"}, ...]}.
     */
    public static void findDevices(DeviceOption type, DeviceOption manufacturer, JsonHttpResponseHandler handler) {
        client.get(apiUrl() + "/catalog/devices/" + (type != null ? type.getId() : 0) + "/" + (manufacturer != null ? manufacturer.getId() : 0), handler);
    }

    /**
     * Where the instructions' images of the kind are; an instruction names its image below it.
     */
    public static String getImageUrl(ImageType type) {
        return apiUrl().replace("/api", "") + "/images/" + type.name().toLowerCase() + "/";
    }
}
