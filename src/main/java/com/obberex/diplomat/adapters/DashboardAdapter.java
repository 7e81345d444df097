/*
 * Builds the dashboard's tile codes from the current hub's devices and binds every tile to one
 * shared click listener. reload recomputes the code array and resets that listener.
 * notifyDataSetChanged is routed through reload, which in turn calls the base class's notify
 * directly. Each view's tag carries its position for the listener to read.
 */
package com.obberex.diplomat.adapters;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.managers.DataManager;
import com.obberex.diplomat.model.Category;
import com.obberex.diplomat.model.DeviceIcons;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.staples.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The dashboard's tiles (DeviceIcons' indexes): Activities, Modes and Rooms, a tile for each kind
 * of device the current hub has, then Users, Device Assistant and Explore; with no current hub,
 * Explore alone. Tapping one opens its screen (ActionClickListener).
 */
public class DashboardAdapter extends BaseAdapter {
    /**
     * A tile's view tag.
     */
    public static class MenuItemTag {
        public final int position;

        MenuItemTag(int position) {
            this.position = position;
        }
    }

    final FragmentActivity activity;

    final DiplomatApplication application;

    int[] categoryIds = new int[0];

    /**
     * Shared by every tile view, so any state it keeps spans all tiles until the next reload.
     */
    final SingleClickListener callback = new ActionClickListener(this);

    public DashboardAdapter(FragmentActivity activity) {
        this.activity = activity;
        this.application = (DiplomatApplication)activity.getApplication();
        reload();
    }

    /**
     * Takes the tiles from the current hub's devices again, and lets them be tapped again.
     */
    public void reload() {
        TreeSet<Integer> kinds = new TreeSet<>();
        DataManager model = application.getDataManager();
        // With no data manager, the loop runs over an empty list and the tile list skips straight
        // to its final entry.
        for (Device d : model != null ? model.getDeviceManager().getDevices() : new ArrayList<Device>()) {
            Integer category = d.getInteger("categoryID");
            // Devices with no category, or with the controller or scene-controller category, add
            // no tile. The TreeSet drops repeated codes and sorts them, so codes 7, 5, 7 give
            // tiles 5, 7.
            if (category != null && category != Category.Controller.getId() && category != Category.SceneController.getId()) {
                kinds.add(DeviceIcons.deviceTypeCode(category));
            }
        }
        List<Integer> tiles = new ArrayList<>();
        if (model != null) {
            tiles.add(0);
            tiles.add(26);
            tiles.add(2);
            tiles.addAll(kinds);
            tiles.add(3);
            tiles.add(1);
        }
        // Added on every path, so the dashboard never has zero tiles.
        tiles.add(4);
        categoryIds = new int[tiles.size()];
        for (int i = 0; i < categoryIds.length; i++) {
            categoryIds[i] = tiles.get(i);
        }
        callback.reset();
        // Calls super because this class's own notifyDataSetChanged calls reload, which would
        // recurse forever.
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        reload();
    }

    @Override
    public int getCount() {
        return categoryIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Both item and id are the tile's code, not its position.
        return categoryIds[position];
    }

    @Override
    public long getItemId(int position) {
        return categoryIds[position];
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.listitem_dashboard_tile, parent, false);
        }
        ((ImageView)view.findViewById(R.id.image_dashboard_tile_icon)).setImageResource(DeviceIcons.categoryIcon(categoryIds[position], true));
        ((TextView)view.findViewById(R.id.label_dashboard_tile_name)).setText(DeviceIcons.categoryName(categoryIds[position]));
        // A fresh tag on every bind, because a recycled view arrives holding another position.
        view.setTag(new MenuItemTag(position));
        view.setOnClickListener(callback);
        return view;
    }
}
