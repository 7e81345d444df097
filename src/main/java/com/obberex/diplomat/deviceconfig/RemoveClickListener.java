package com.obberex.diplomat.deviceconfig;

import android.view.View;

import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.staples.R;

/**
 * Slide over to the looking for device fragment... 
 */
class RemoveClickListener implements View.OnClickListener {

	/**
	 * The parent page...(needed to slide over appropriately)
	 */ 
	final ManualRemoveFragment mOwner;

	/**
	 * Construct the listener with the owner
	 * 
	 * @param owner
	 *            the fragment which contains this click listener
	 */
	RemoveClickListener(ManualRemoveFragment owner) {
		mOwner = owner;
	}

	/**
	 * Opens the removal search for the owner's protocol, tagged by its title.
	 * executePendingTransactions attaches it before this returns.
	 */
	@Override
	public void onClick(View v) {
				
		// protocol is read at click time, so a value restored after recreation is the one used.
		SetupStepFragment fragment = new RemoveDeviceSearchFragment(mOwner.getProtocol());
		fragment.setTitle(mOwner.getResources().getString(R.string.device_removal_lookfor));
				
		// do not loop back my dear user...
		fragment.setBackTitle(null);

		// finally, navigate to the fragment  
		String tag = fragment.getTitle().toString();
		
		// navigate to the adapter fragment
		mOwner.getActivity().getSupportFragmentManager().beginTransaction()
				.add(R.id.frame_content, fragment, tag).addToBackStack(tag)
				.commit();
		mOwner.getActivity().getSupportFragmentManager().executePendingTransactions();

	}

}
