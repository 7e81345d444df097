/*
 * Turns a user's choice in the thermostat mode radio group into a mode command and skips it when a
 * matching request is already pending; ModeChangeCallback follows up on the result.
 */
package com.obberex.diplomat.views.devices;

import android.widget.RadioGroup;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.requests.ActionRequest;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.model.ThermostatMode;

class ModeChangeListener implements RadioGroup.OnCheckedChangeListener {  
	final ThermostatView view;
	
	ModeChangeListener(ThermostatView view) {
		this.view = view;
	}
	
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checks that update() makes on the group also arrive here, and the updating flag ignores
        // them.
        if (!view.updating) {
           view.setControlsEnabled(false);
           
           ThermostatMode mode = view.modeForRadioId(group.getCheckedRadioButtonId());
           // The request is built only so its key can be used for the pending check, from the mode
           // ordinal and the device's id attribute; the command itself goes through
           // view.commands.setMode.
           ActionRequest actionRequest =  ActionRequestFactory.createModeRequest(mode.ordinal(), view.device.getIntAttribute("id").intValue());
           // Skip sending when the same request is already pending.
           if (!DiplomatApplication.getInstance().getController().hasPendingRequest(actionRequest.getKey())) {
        	   // The progress indicator shown here is hidden by the update() that ends the
        	   // callback chain.
        	   DiplomatApplication.getInstance().getProgressIndicator().show(null, null);
        	   view.commands.setMode(mode.ordinal(), new ModeChangeCallback(this, mode));
           }
        }
        
    }
}
