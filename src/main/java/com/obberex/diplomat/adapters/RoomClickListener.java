/*
 * Handles a tap on a room row by looking up the room through the position in the row's RoomViewTag
 * and filtering its devices. If exactly one device remains, that device's detail fragment opens;
 * any other count opens the room's device list fragment. Both fragments are added to the content
 * frame and the back stack under their identifier.
 */
package com.obberex.diplomat.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obberex.diplomat.collections.DeviceCollection;
import com.obberex.diplomat.fragments.DeviceDetailFragment;
import com.obberex.diplomat.fragments.RoomDevicesFragment;
import com.obberex.diplomat.model.DeviceIcons;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.Room;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;

import java.util.List;

class RoomClickListener extends SingleClickListener {

	final RoomListAdapter owner;

	RoomClickListener(RoomListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onSingleClick(View v) {
		// The tag is set by RoomListAdapter.getView only for rows whose room and model were found.
		RoomListAdapter.RoomViewTag tag = (RoomListAdapter.RoomViewTag) v.getTag();
		Integer pos = tag.position;
		
		// Without a loaded room list the tap does nothing.
		if (owner.roomList != null) {

			Room room = owner.roomList.getAt(pos.intValue());
			DeviceCollection devices = owner.app.getController()
					.getModel().getDeviceManager().getDevicesForRoom(room.getId());

			// Counting uses the filtered list. A room whose other devices are controllers still
			// opens its single remaining device directly.
			List<HubDevice> devs = owner.filterRoomDevices(devices);

			// A room with exactly one device opens that device directly
			if (devs != null && devs.size() == 1) {
				HubDevice device = devs.get(0);
				DeviceDetailFragment newFragment = new DeviceDetailFragment(device);
				String tag1 = newFragment.getIdentifier().toString();

				Integer deviceType = device.getCategoryId();
				// A device without a category gets no type code.
				if (deviceType != null)
				{
				    newFragment.setDeviceTypeCode(DeviceIcons.deviceTypeCode(deviceType
				        .intValue()));
				}

				FragmentManager fm = owner.activity
						.getSupportFragmentManager();
				Log.d("Diplo/DTA/OC", "Fragment tag is: " + tag1);

				FragmentTransaction transaction = fm.beginTransaction();
				transaction.add(R.id.frame_content, newFragment, tag1);
				transaction.addToBackStack(tag1).commit();
				// Runs the transaction immediately, so the fragment exists when this method
				// returns.
				fm.executePendingTransactions();
			} else {
				RoomDevicesFragment newFragment = new RoomDevicesFragment(
						room.getId().intValue());
				newFragment.setTitle(room.getRoomName());
				String tag1 = newFragment.getIdentifier().toString();

				Log.d("Diplo/DTA/OC", "Fragment tag is: " + tag1);

				FragmentManager fm = owner.activity
						.getSupportFragmentManager();

				FragmentTransaction transaction = fm.beginTransaction();
				transaction.add(R.id.frame_content, newFragment, tag1);
				transaction.addToBackStack(tag1).commit();
				fm.executePendingTransactions();
			}
		}
	}
}
