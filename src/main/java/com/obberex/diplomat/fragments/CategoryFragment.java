/*
 * Lists the devices of one category, optionally only those in one room, in an expandable list
 * grouped by room. Each device row starts following the hub's updates while the screen is resumed
 * and stops on pause. Tapping a row opens a DeviceDetailFragment on top through a single-click
 * guard that resets whenever this screen becomes visible again.
 */
package com.obberex.diplomat.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.obberex.diplomat.adapters.ExpandableRoomAdapter;
import com.obberex.diplomat.adapters.SingleClickListener;
import com.obberex.diplomat.constants.ItemKind;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.Room;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DeviceDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices under a dashboard tile (of one room, when a room is given), grouped by room; tapping
 * a device opens it.
 */
public class CategoryFragment extends SetupStepFragment {
    /**
     * Null means devices from every room are shown.
     */
    private final Room room;

    private final int category;

    private final SingleClickListener openDevice = new OpenDeviceListener();

    private ExpandableRoomAdapter adapter;

    /**
     * kind is accepted but not kept.
     */
    public CategoryFragment(Room room, ItemKind kind, Integer category) {
        this.room = room;
        this.category = category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_category, container, false);
        List<Device> devices = new ArrayList<>();
        for (Device d : getApp().getDataManager().getDeviceManager().getDevicesForCategory(category)) {
            // The room's id is compared with the device's roomID using equals, so with room 3 a
            // device with roomID 3 is kept, while a device with a null roomID is dropped.
            if (room == null || room.getId().equals(d.getInteger("roomID"))) {
                devices.add(d);
            }
        }
        ExpandableListView list = (ExpandableListView)layout.findViewById(R.id.list_category_devices);
        adapter = new ExpandableRoomAdapter(getActivity(), devices, true, false, openDevice, true,
                ConnectionType.REMOTE);
        list.setAdapter(adapter);
        // Every group is expanded so all the devices show without tapping the room headers.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            list.expandGroup(i);
        }
        return layout;
    }

    /**
     * While shown, the rows follow the hub's device states.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each child of each group is cast to DeviceDisplay and told to start updates; the adapter
        // must hold DeviceDisplay children or the cast fails.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                ((DeviceDisplay)adapter.getChild(i, j)).startUpdates();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so no row keeps updating while the screen is hidden.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                ((DeviceDisplay)adapter.getChild(i, j)).stopUpdates();
            }
        }
    }

    @Override
    public void onVisible() {
        // The base onResume also calls onVisible, so the guard is reset on every resume and when a
        // device screen above is closed.
        openDevice.reset();
    }

    private class OpenDeviceListener extends SingleClickListener {
        @Override
        public void onSingleClick(View v) {
            Device d = ((ExpandableRoomAdapter.ChildTag)v.getTag()).row.getDevice();
            DeviceDetailFragment detail = new DeviceDetailFragment(d);
            // The tag is the detail screen's step id, so it names both the fragment and its
            // back-stack entry.
            String tag = detail.getStepId().toString();
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.beginTransaction().add(R.id.frame_content, detail, tag).addToBackStack(tag).commit();
            // Runs the transaction now instead of at the next frame, so the detail screen exists
            // before control returns.
            fm.executePendingTransactions();
        }
    }
}
