package com.obberex.diplomat.deviceconfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.obberex.diplomat.adapters.ProtocolAdapter;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.models.AdapterModel;
import com.obberex.diplomat.util.Log;

/**
 * Callback for the posting of results after the protocol adapter fragment
 * load the list of adapters
 * 
 */
class AdapterLoadCallback implements ResultCallback {

	/** The fragment to which this callback belongs */
	final ProtocolAdapterFragment owner; 
		
	/** Construct the load callback given the parent fragment */
	AdapterLoadCallback(ProtocolAdapterFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onStart(Object... objects) {
		
	}

	@Override
	public void onSuccess(Object... objects) {
		// objects[0] is the Boolean success flag, objects[1] the Integer status and objects[2] the
		// adapter array. Returning here skips refresh(), so the status indicator is not hidden.
		if(objects == null || (objects[0] == null || objects[1] == null)) {
			// something went wrong
			Log.d("/PASF/onPostAsync/objects: ", "objects == null ? " + (objects== null) + "objects[0] == null ? " + (objects == null || objects[0] == null));
			return;
		}			
		
		boolean success = (Boolean) objects[0];
		
		// Only success with status 0 replaces the list. Any other outcome keeps the current list
		// but still hides the indicator.
		if (success && (Integer) objects[1] == 0) {
			JSONArray responseAdapters  = (JSONArray) objects[2];
			
			if(responseAdapters != null) {
				// parse this into a list
				ArrayList<AdapterModel> adapterModels = new ArrayList<AdapterModel>();
				for(int i = 0; i < responseAdapters.length(); i++) {
					JSONObject adapter = responseAdapters.optJSONObject(i);
					// Each entry's "string" field serves as both id and name. Entries where it is
					// empty are skipped.
					String name = adapter.optString("string");
					
					if (name != null && !name.isEmpty()) {
						adapterModels.add(new AdapterModel(name, name));
					}
				}
				
				final ArrayList<AdapterModel> result = owner.mergeAdapters(adapterModels);
				// The adapter is rebuilt rather than updated, and listView must already be set by
				// onCreateView.
				owner.adapter = new ProtocolAdapter(owner.getActivity(), result);
				owner.listView.setAdapter(owner.adapter);
			}
		}
		// set the view status
		refresh();
	}

	
	@Override
	public void onFailure(Object... objects) {
		// set the view status
		refresh();
	}
	
	private void refresh() {
		// set the view status
		owner.getHostActivity().getStatusIndicator().hide();
	}

}
