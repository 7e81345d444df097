/*
 * Handles the device-type spinner the same way the manufacturer handler does. A JSON reply
 * rebuilds the list as an all-types option plus one entry per type, sorts it and reselects the
 * earlier type. A plain-text success or a failure leaves only the all-types option, which also
 * becomes the stored selection.
 */
package com.obberex.diplomat.deviceconfig;

import java.util.ArrayList;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obberex.diplomat.models.DeviceOption;
import com.obberex.diplomat.network.DeviceCatalog;
import com.obberex.diplomat.util.Log;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class TypeResponseHandler extends JsonHttpResponseHandler {

    final AddDeviceFragment fragment;

    TypeResponseHandler(AddDeviceFragment addDeviceFragment) {
        fragment = addDeviceFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        ArrayList<DeviceOption> options = new ArrayList<DeviceOption>();
        // The catch-all entry goes in first, but the sort below decides where it finally appears.
        options.add(DeviceCatalog.ALL_TYPES);

        // Reads response.devicetypes, where each item's name and id become one option.
        JSONArray array = response.optJSONObject("response").optJSONArray("devicetypes");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            options.add(new DeviceOption(obj.optString("name"), obj.optInt("id")));
        }

        fragment.typeAdapter.clear();
        fragment.typeAdapter.addAll(options);
        // A new comparator instance from the fragment orders the combined list.
        fragment.typeAdapter.sort(fragment.new OptionComparator());
        // Restores the earlier type by equals; getPosition returns -1 if that type is no longer
        // listed.
        fragment.typeSpinner.setSelection(fragment.typeAdapter.getPosition(fragment.getSelectedType()));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        fragment.typeAdapter.clear();
        fragment.typeAdapter.add(DeviceCatalog.ALL_TYPES);
        // Unlike the JSON path, this path also overwrites the stored type instead of only moving
        // the spinner.
        fragment.setSelectedType(DeviceCatalog.ALL_TYPES);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                                      Throwable throwable) {
        fragment.typeAdapter.clear();
        fragment.typeAdapter.add(DeviceCatalog.ALL_TYPES);
        fragment.setSelectedType(DeviceCatalog.ALL_TYPES);
        // The status code and body are logged so the failed filter request can be traced.
        Log.error("Diplo/ADF/FT", "Error filtering types based on manufacturer: " + statusCode + " : " + responseString);
    }
}
