/*
 * Fills the add-device fragment's manufacturer spinner from a server reply. A JSON reply yields a
 * sorted list made of an all-manufacturers option plus one entry per manufacturer, and the spinner
 * then reselects the manufacturer chosen before. A plain-text success or a failure reduces the
 * list to the all-manufacturers option alone and makes that option the stored selection.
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

class ManufacturerResponseHandler extends JsonHttpResponseHandler {

    final AddDeviceFragment fragment;

    ManufacturerResponseHandler(AddDeviceFragment addDeviceFragment) {
        fragment = addDeviceFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        ArrayList<DeviceOption> options = new ArrayList<DeviceOption>();
        // The catch-all entry is added before the parsed ones, but its final position depends on
        // the comparator used in the sort below.
        options.add(DeviceCatalog.ALL_MANUFACTURERS);

        // Reads response.manufacturers, an array whose items each give a name and an id; missing
        // fields take the opt getters' defaults.
        JSONArray array = response.optJSONObject("response").optJSONArray("manufacturers");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            options.add(new DeviceOption(obj.optString("name"), obj.optInt("id")));
        }

        fragment.manufacturerAdapter.clear();
        fragment.manufacturerAdapter.addAll(options);
        fragment.manufacturerAdapter.sort(fragment.new OptionComparator());
        // getPosition finds the earlier choice by equals and returns -1 when it is no longer in
        // the list.
        fragment.manufacturerSpinner.setSelection(fragment.manufacturerAdapter.getPosition(fragment.getSelectedManufacturer()));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        fragment.manufacturerAdapter.clear();
        fragment.manufacturerAdapter.add(DeviceCatalog.ALL_MANUFACTURERS);
        // Unlike the JSON path, this path also overwrites the stored selection instead of only
        // moving the spinner.
        fragment.setSelectedManufacturer(DeviceCatalog.ALL_MANUFACTURERS);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                                      Throwable throwable) {
        fragment.manufacturerAdapter.clear();
        fragment.manufacturerAdapter.add(DeviceCatalog.ALL_MANUFACTURERS);
        fragment.setSelectedManufacturer(DeviceCatalog.ALL_MANUFACTURERS);
        // The status code and body are logged so the failed filter request can be traced.
        Log.error("Diplo/ADF/FM", "Error filtering manufacturers based on types: " + statusCode + " : " + responseString);
    }


}
