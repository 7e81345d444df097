/*
 * Runs a time or device activity on demand when its row is tapped. It shows the progress
 * indicator, reads the row's (group, child) tag, takes the activity's type value and id, and sends
 * a run-activity request whose result goes to RunActivityCallback. That callback then sends a
 * second run request for the activity's controller, and RunActivityFollowUpCallback hides the
 * indicator when that request ends.
 */
package com.obberex.diplomat.adapters;

import android.util.Pair;
import android.view.View;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.requests.ActionRequest;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.tasks.AdapterLoadTask;
import com.obberex.diplomat.model.ActivityCategory;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.DeviceActivity;
import com.obberex.diplomat.models.TimeActivity;
import com.obberex.diplomat.util.Log;

class RunActivityClickListener implements View.OnClickListener {

    final ActivityGroupListAdapter owner;

    RunActivityClickListener(ActivityGroupListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DiplomatApplication.getInstance().getProgressIndicator().show(null, null);

        Log.debug("Diplo/AALA/OCL", "Manually running an automatic activity");

        Pair<Integer, Integer> tag = (Pair<Integer, Integer>) v.getTag();
        ActivityCategory type = owner.groups.get(tag.first);
        Device activity = (Device) owner.getChild(tag.first, tag.second);
        String systemType = "";
        Integer activityId = 0;

        // Only the time and device categories are handled; any other category leaves systemType
        // empty and activityId at 0.
        switch (type) {
        case Time_Activities:
            TimeActivity ta = (TimeActivity) activity;
            if (ta != null) {
                // Type comes from getType().getValue(), not the "systemType" property used by the
                // adapter's editActivity.
                systemType = ta.getType().getValue();
                activityId = ta.getId();
            }
            break;

        case Device_Activities:
            DeviceActivity da = (DeviceActivity) activity;
            if (da != null) {
                systemType = da.getType().getValue();
                activityId = da.getId();
            }
            break;
        }

        // Both checks must pass before a request is sent; an empty type or a zero id sends
        // nothing.
        if (!systemType.isEmpty() && (activityId != 0)) {
            ActionRequest request = ActionRequestFactory.createRunActivityRequest(activityId, systemType);

            // Track this request to respond appropriately to success or
            // failure.
            new AdapterLoadTask(DiplomatApplication.getInstance(), request, new RunActivityCallback(this)).execute();
        }
    }
}
