/*
 * Passes an Authorize button click in an instruction row to the fragment, which requests an auth
 * code and then opens the authorization page.
 */
package com.obberex.diplomat.deviceconfig;

import android.view.View;

class AuthorizeClickListener implements View.OnClickListener {

	final DeviceSetupFragment.InstructionAdapter owner;
	
	AuthorizeClickListener(DeviceSetupFragment.InstructionAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.fragment.startAuthorization();
	}
}
