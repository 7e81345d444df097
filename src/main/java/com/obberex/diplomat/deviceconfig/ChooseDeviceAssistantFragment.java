/*
 * Lists the catalog's devices for a type and manufacturer and opens the setup of the one tapped.
 * The catalog request runs while the list is shown; each device in its reply is kept in devices
 * and its name in the adapter, in the same order. A tap uses the row position to find the device's
 * id and protocol for DeviceSetupFragment.
 */
package com.obberex.diplomat.deviceconfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obberex.diplomat.fragments.BaseFragment;
import com.obberex.diplomat.models.DeviceOption;
import com.obberex.diplomat.network.DeviceCatalog;
import com.obberex.diplomat.staples.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The device assistant: the catalog's devices of the chosen type and manufacturer (null for any);
 * tapping one opens its setup instructions.
 */
public class ChooseDeviceAssistantFragment extends BaseFragment {
    private final DeviceOption type;

    private final DeviceOption manufacturer;

    /** The listed catalog devices: {"id", "name", "protocol"}. */
    private final List<JSONObject> devices = new ArrayList<>();

    public ChooseDeviceAssistantFragment(DeviceOption type, DeviceOption manufacturer) {
        this.type = type;
        this.manufacturer = manufacturer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView)inflater.inflate(R.layout.fragment_devices, container, false);
        final ArrayAdapter<String> names = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(names);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works because devices and the adapter grow together in the reply loop, so a
                // row's position is also its index in devices.
                JSONObject device = devices.get(position);
                DeviceSetupFragment setup = new DeviceSetupFragment(device.optInt("id"), device.optString("protocol"));
                String tag = getString(R.string.device_addition_setup_device);
                setup.setTitle(tag);
                // The setup is added over frame_content under its title as tag and back-stack
                // name, so Back returns to this list.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frame_content, setup, tag).addToBackStack(tag).commit();
                // Runs the pending transaction now instead of on a later pass of the main thread.
                getActivity().getSupportFragmentManager().executePendingTransactions();
            }
        });
        // The request is asynchronous, so the list starts empty and fills when the reply arrives.
        DeviceCatalog.findDevices(type, manufacturer, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The reply must hold a "response" object with a "devices" array; each entry is
                // expected to have "id", "name" and "protocol".
                JSONArray found = response.optJSONObject("response").optJSONArray("devices");
                for (int i = 0; i < found.length(); i++) {
                    devices.add(found.optJSONObject(i));
                    // ArrayAdapter.add notifies the list by default, so each name shows as it is
                    // added.
                    names.add(found.optJSONObject(i).optString("name"));
                }
            }
        });
        return list;
    }
}
