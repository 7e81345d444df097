/*
 * Opens the detail screen for the device in the tapped row of a DevicesAdjustedByModeFragment
 * list. The row's view tag holds the list item, which yields the Device. A new
 * DeviceDetailFragment for that device and the fragment's app is added over frame_content under
 * the tag "DDF", which is also its back-stack name. SingleClickListener is the base that delivers
 * the tap to onSingleClick.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.adapters.DeviceListAdapter;
import com.obberex.diplomat.adapters.SingleClickListener;
import com.obberex.diplomat.activityedit.DeviceDetailFragment;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.staples.R;

class DeviceDetailsClickListener extends SingleClickListener {

    final DevicesAdjustedByModeFragment fragment;

    DeviceDetailsClickListener(final DevicesAdjustedByModeFragment devicesAdjustedByModeFragment) {
        this.fragment = devicesAdjustedByModeFragment;
    }

    @Override
    public void onSingleClick(final View view) {
        // The tag must be a DeviceListAdapter.ItemTag; any other tag throws ClassCastException
        // here.
        final Device d = ((DeviceListAdapter.ItemTag) view.getTag()).item.getDevice();
        final DeviceDetailFragment detailFragment = new DeviceDetailFragment(null, fragment.getApp(), d, false);
        fragment.fragmentManager.beginTransaction().add(R.id.frame_content, detailFragment, "DDF").addToBackStack("DDF").commit();
        // Executes the add at once, so the detail screen exists when the tap handling returns.
        fragment.fragmentManager.executePendingTransactions();
    }
}
