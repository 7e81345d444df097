package com.obberex.diplomat.deviceconfig;

import android.view.View;
import android.widget.AdapterView;

import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.models.AdapterModel;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;

/**
 * Listener for protocol adapter fragment clicking
 * 
 * 
 */
class ProtocolClickListener implements AdapterView.OnItemClickListener {

	/** The parent fragment */
	final ProtocolAdapterFragment owner;

	/** Build the click listener with the parent */
	ProtocolClickListener(ProtocolAdapterFragment owner) {
		this.owner = owner;
	}

	/**
	 * Opens the remove or setup page for the clicked protocol, depending on the owner's
	 * removeMode.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The item's id is the protocol handed to the next page.
		String protocol = ((AdapterModel) owner.adapter.getItem(position)).getId();
		Log.d("Diplo/DA/PASF", "selected adapter: " + protocol);


		// Each branch must set a title, because the title below becomes both the fragment tag and
		// the back stack name.
		SetupStepFragment fragment = null;
		if (owner.removeMode) {
			fragment = new ManualRemoveFragment(protocol);
			fragment.setTitle(owner.getResources().getString(R.string.remove_device_title));
		} else {
			// we need to slide over to an "add device" page
			fragment = new SetupDeviceManualFragment(protocol);
			fragment.setTitle(owner.getResources().getString(R.string.device_addition_setup_device));
		}
		
		// do not loop back my dear user...
		fragment.setBackTitle(null);

		// finally, navigate to the fragment  
		String tag = fragment.getTitle().toString();
		
		// navigate to the adapter fragment
		owner.getActivity().getSupportFragmentManager().beginTransaction()
				.add(R.id.frame_content, fragment, tag).addToBackStack(tag)
				.commit();
		// Running pending transactions attaches the new fragment before this handler returns.
		owner.getActivity().getSupportFragmentManager().executePendingTransactions();
	}
}
