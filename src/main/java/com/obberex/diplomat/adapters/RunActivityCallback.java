package com.obberex.diplomat.adapters;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.builders.ActivityModelBuilder;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.requests.ActionRequest;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.tasks.AdapterLoadTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the run-activity response. On success it parses the activity and runs its controller.
 */
class RunActivityCallback implements ResultCallback {

	final RunActivityClickListener owner;

	RunActivityCallback(RunActivityClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onStart(Object... args) {
		// Ignore
	}

	@Override
	public void onSuccess(Object... args) {
		// Verify the return is the expected answer.
		Boolean success = (Boolean) args[0];
		// args[0] is the success flag and args[1] a status where 0 means OK, so at least two args
		// are needed. args[2] holds the JSON array.
		if (success && (((Integer) args[1]) == 0) && (args.length > 2)) {
			// Extract the return for JSON processing.
			JSONArray response = (JSONArray) args[2];
			if (response != null) {
				// The first object in the array describes the activity.
				JSONObject json = response.optJSONObject(0);
				if (json != null) {
					ActivityModel aModel = ActivityModelBuilder.fromJson(json);
					if ((aModel != null) && (aModel.getController() != null) && (aModel.getController().getId() != null)) {
						// The second step runs the activity's controller by its id, not the
						// activity itself.
						ActionRequest runRequest = ActionRequestFactory.createRunRequest(aModel.getController().getId());

						// Track this request to respond appropriately to
						// success or failure.
						new AdapterLoadTask(DiplomatApplication.getInstance(), runRequest, new RunActivityFollowUpCallback(this)).execute();
						return;
					}
				}
			}
		}
		// Nothing to run: the indicator goes now.
		DiplomatApplication.getInstance().getProgressIndicator().hide();
	}

	@Override
	public void onFailure(Object... args) {
		// On the success path the indicator stays up until RunActivityFollowUpCallback hides it.
		DiplomatApplication.getInstance().getProgressIndicator().hide();
	}

}
