/*
 * Result callback for a mode save that hides the activity's loading overlay in every finished
 * case. onResult expects a Boolean then an Integer in objs and shows an error dialog unless the
 * first is true and the second is 0. onFailure always shows the dialog, and onStart does nothing.
 */
package com.obberex.diplomat.modedetails;

import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.staples.R;

import lib.zonoff.diplomat.accessories.DimensionUtils;

public class ModeSaveErrorCallback implements ResultCallback {
    MainActivity activity;
    ModeSaveErrorCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart(Object... objs) {

    }

    @Override
    public void onResult(Object... objs) {
        activity.getLoadingOverlay().hide();
        if (!(boolean) objs[0] || (int) objs[1] != 0)
            DimensionUtils.showErrorDialog(activity, "Couldn't save changes to the Mode", activity.getString(R.string.burp));
    }

    @Override
    public void onFailure(Object... objs) {
        activity.getLoadingOverlay().hide();
        DimensionUtils.showErrorDialog(activity, "Couldn't save changes to the Mode", activity.getString(R.string.burp));
    }
}
