package com.obberex.diplomat.deviceconfig;

import com.obberex.diplomat.callbacks.CancelListener;
import com.obberex.diplomat.util.Log;

/**
 * Pops the owner fragment's back stack on cancel. This needs the fragment attached to an activity;
 * otherwise the cancel only logs.
 */
class FragmentCancelHandler implements CancelListener {

	/**
	 * The owner whose fragment gives us a FragmentManager reference in order
	 * to pop the backstack
	 */
	final DeviceSetupPresenter mOwner; 

	FragmentCancelHandler(DeviceSetupPresenter owner) {
		mOwner = owner;
	}

	@Override
	public void cancel() {
		if (mOwner.fragment.getActivity() != null && mOwner.fragment.getActivity().getSupportFragmentManager() != null) {
			mOwner.fragment.getActivity().getSupportFragmentManager().popBackStack();
		} else {
			Log.d("Diplo/DSF/mCancel", "the activity hasn't attached yet :(. cancel failed");
		}
	}
}
