package com.obberex.diplomat.deviceconfig;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;

/**
 * Opens the configuration page for a found device, or pops back when nothing was found.
 */
class ConfigureClickListener implements View.OnClickListener {
	/**
	 * The instance of the DeviceSearchFragment that encapsulates this button
	 */
	final DeviceSearchFragment fragment;

	/**
	 * Construct this click listener with the given parent
	 * 
	 * @param fragment
	 *            the parent search fragment, which holds the found devices and
	 *            is used to navigate to the configuration fragment
	 */
	ConfigureClickListener(DeviceSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// Only the first found device is configured; any further entries in foundDevices are
		// ignored.
		if (fragment.foundDevices.size() > 0) {
			DeviceConfigFragment configFragment = new DeviceConfigFragment(
					(HubDevice) fragment.foundDevices.get(0), fragment.getResources().getString(
							R.string.device_addition_find_device), true);
			String tag = fragment.getResources().getString(
					R.string.device_addition_configure);
			configFragment.setTitle((CharSequence) tag);

			// finally, navigate to the configFragment
			fragment.getActivity().getSupportFragmentManager().beginTransaction()
					.add(R.id.frame_content, configFragment, tag)
					.addToBackStack(tag).commit();

			// The search stops only after the config fragment is committed.
			// executePendingTransactions then runs that commit now instead of later.
			fragment.getHostActivity().getSession().getDeviceManager().stopSearch();
			fragment.getActivity().getSupportFragmentManager().executePendingTransactions();
		} else {
			// With nothing found, this pops every entry down to and including the one tagged with
			// the find-device string.
			Log.d("Diplo/DSF/Done",
					"no item found to allow config");
			// pop back to start
			fragment.getActivity().getSupportFragmentManager()
					.popBackStack(
							fragment.getResources().getString(R.string.device_addition_find_device),
							FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		
	}
}
