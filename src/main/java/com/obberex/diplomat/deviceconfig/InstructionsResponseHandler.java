/*
 * Turns the device-details response that DeviceSetupFragment.onCreate requests into instruction
 * models: include instructions first, then install ones. It hands them to the fragment's
 * InstructionAdapter, triggers the authorization check, and rebinds the list if its view already
 * exists. The response can arrive before or after onCreateView. Failures go only to the
 * superclass, so the list stays empty.
 */
package com.obberex.diplomat.deviceconfig;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obberex.diplomat.models.InstructionModel;
import com.obberex.diplomat.network.DeviceCatalog;
import com.obberex.diplomat.util.Log;

/**
 * Response handler for showing the instructions returned by the controller.
 *
 */
class InstructionsResponseHandler extends JsonHttpResponseHandler {

	final DeviceSetupFragment owner;

	InstructionsResponseHandler(DeviceSetupFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.d("SDF/onSuccess", "statusCode: " + statusCode
                                   + " headers: " + headers + " response: "
                                   + response);
        super.onSuccess(statusCode, headers, response);
        
        // this is wrapped...
        ArrayList<InstructionModel> instructions = new ArrayList<InstructionModel>();
        
        // The device sits inside a "response" wrapper. If it has no "device" object, nothing is
        // added and the list keeps zero rows.
        JSONObject deviceObject = response.optJSONObject("response").optJSONObject("device");
        
        if (deviceObject != null) {
	        // extract the 'include' instructions
	        JSONArray includeArray = deviceObject.optJSONArray("include_instructions");
	
	        // parse this into a list
	        if (includeArray != null) {
	            for (int i = 0; i < includeArray.length(); i++) {
	            	InstructionModel instruction = new InstructionModel();
	            	// Include entries use the INCLUDE image base and install entries below use
	            	// INSTALL, so rows list include steps before install steps.
	            	instruction.parse(includeArray.optJSONObject(i), DeviceCatalog.getImageUrl(DeviceCatalog.ImageType.INCLUDE));
	            	instructions.add(instruction);
	            }
	        }
	        
	        // extract the 'install' instructions
	        JSONArray installArray = deviceObject.optJSONArray("install_instructions");
	
	        // parse this into a list
	        if (installArray != null) {
	            for (int i = 0; i < installArray.length(); i++) {
	            	InstructionModel instruction = new InstructionModel();
	            	instruction.parse(installArray.optJSONObject(i), DeviceCatalog.getImageUrl(DeviceCatalog.ImageType.INSTALL));
	            	instructions.add(instruction);
	            }
	        }
	            
	        // addInstructions recomputes lastShownIndex. With two include and three install steps
	        // where the fourth is authorizable, lastShownIndex is 3, so four rows show until
	        // authorization succeeds.
	        owner.mAdapter.addInstructions(instructions);
	        // This runs after the instructions are added, so a successful check's reset() finds a
	        // non-empty list and redraws every row.
	        owner.connectAdapter();
	
	        // notify the dataSetChanged if this event returns later
	        if (owner.mInstructionList != null) {
	            // Setting the adapter again makes the list pick up the new count. If the view is
	            // not created yet, onCreateView binds it later.
	            owner.mInstructionList.setAdapter(owner.mAdapter);
	            owner.mInstructionList.invalidate();
	            
	        }
        }
    }

	@Override
    public void onFailure(int statusCode, Header[] headers, Throwable error,
               JSONObject errorResponse) {
        super.onFailure(statusCode, headers, error, errorResponse);
    }
}
