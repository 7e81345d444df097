/*
 * Result callback for an activity-details request made from ActivityListAdapter. On either outcome
 * it dismisses the app's progress toast. If the response succeeded with code zero, it builds an
 * ActivityModel from the first JSON object in the body and asks the owner to show the configure
 * fragment. Any other outcome is only logged.
 */
package com.obberex.diplomat.adapters;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.builders.ActivityModelBuilder;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

class ActivityDetailsCallback implements ResultCallback {

    final ActivityListAdapter owner;

    ActivityDetailsCallback(ActivityListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(Object... args) {
    }

    @Override
    public void onSuccess(Object... args) {
        DiplomatApplication.getInstance().getProgressToast().dismiss();

        // args[0] is the success flag, args[1] is a status code that must be 0, and args[2] is the
        // JSON body array. Null args or a null flag count as failure.
        boolean success = (args != null && args[0] != null && (boolean) args[0]);
        if (success && (Integer) args[1] == 0) {
            final JSONArray bodyArray = (JSONArray) args[2];
            if (bodyArray != null) {
                final JSONObject bodyObject = bodyArray.optJSONObject(0);
                if (bodyObject != null) {
                    final ActivityModel am = ActivityModelBuilder.fromJson(bodyObject);
                    owner.showConfigureFragment(am);
                } else {
                    Log.d("Diplo/MALA/EA", "bodyObject was null");
                }
            } else {
                Log.d("Diplo/MALA/EA", "bodyArray was null");
            }
        } else {
            Log.d("Diplo/MALA/EA", "didn't get a success OR got a fail on response");
        }
    }

    @Override
    public void onFailure(Object... args) {
        DiplomatApplication.getInstance().getProgressToast().dismiss();
        Log.d("Diplo/MALA/EA", "activity details get was cancelled");
    }
}
