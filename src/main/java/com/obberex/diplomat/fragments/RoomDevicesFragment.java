/*
 * Lists the devices of one room, taken from the device manager, one row each. The adapter's rows
 * resume updates while the screen is resumed and pause with it.
 */
package com.obberex.diplomat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obberex.diplomat.adapters.DeviceListAdapter;
import com.obberex.diplomat.staples.R;

/**
 * The devices of one room, a row each; tapping a row opens the device.
 */
public class RoomDevicesFragment extends SetupStepFragment {
    private final int roomId;

    private DeviceListAdapter adapter;

    public RoomDevicesFragment(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_devices, container, false);
        // The device list is read once, when the view is created.
        adapter = new DeviceListAdapter(getActivity(),
                getApp().getDataManager().getDeviceManager().getDevicesForRoom(roomId), false);
        ((ListView)layout.findViewById(R.id.list_devices)).setAdapter(adapter);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The base onResume runs first, so onVisible has already released the tap guard before the
        // rows resume.
        adapter.resumeAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the rows pairs with resumeAll, so updates run only while the screen is shown.
        adapter.pauseAll();
    }

    /**
     * Back from a device: its row may be tapped again.
     */
    @Override
    public void onVisible() {
        adapter.releaseListener();
    }
}
