/*
 * Reports a failed category change to the user as a long toast from the fragment's host activity;
 * start and failure events are ignored.
 */
package com.obberex.diplomat.deviceconfig;

import android.widget.Toast;

import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.staples.R;

/**
 * Handles the category change result. objects[0] is the success flag; false shows the room-change
 * error string.
 */
class CategoryChangeCallback implements ResultCallback {
    final DeviceConfigFragment outerFragment;

    CategoryChangeCallback(DeviceConfigFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onStart(Object... objects) {

    }

    @Override
    public void onResult(Object... objects) {
        // The cast unboxes objects[0], so the first result must be a non-null Boolean.
        if (!((boolean) objects[0])) {
            Toast.makeText(outerFragment.getHostActivity(), outerFragment.getHostActivity().getResources().getString(R.string.room_change_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Object... objects) {

    }
}
