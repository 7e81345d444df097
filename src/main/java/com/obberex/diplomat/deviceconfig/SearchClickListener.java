/*
 * Passes a click on the last instruction's add button to the fragment, which opens the device
 * search for the chosen adapter manager.
 */
package com.obberex.diplomat.deviceconfig;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final DeviceSetupFragment.InstructionAdapter owner; 
	
	SearchClickListener(DeviceSetupFragment.InstructionAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.fragment.goToDeviceSearch();
	}
}
