/*
 * Handles the reply to a request for one activity. On either outcome it hides the application-wide
 * progress indicator. On success it builds an activity model from the reply's data and hands it to
 * the owning grouped-list adapter, so the editor opens only after a reply arrives.
 */
package com.obberex.diplomat.adapters;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.builders.ActivityModelBuilder;
import com.obberex.diplomat.callbacks.ResultCallback;

import org.json.JSONArray;

/**
 * The grouped list's activity details: hides the progress indicator and opens the activity's
 * editor.
 */
class ActivityRequestCallback implements ResultCallback {
    final ActivityGroupListAdapter owner;

    ActivityRequestCallback(ActivityGroupListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Object... args) {
    }

    @Override
    public void onSuccess(Object... args) {
        DiplomatApplication.getInstance().getProgressIndicator().hide();
        // Expects at least three result arguments, the third a JSONArray. Only the array's first
        // object is built into the model, and any later entries are ignored.
        owner.openActivityEditor(ActivityModelBuilder.fromJson(((JSONArray)args[2]).optJSONObject(0)));
    }

    @Override
    public void onFailure(Object... args) {
        DiplomatApplication.getInstance().getProgressIndicator().hide();
    }
}
