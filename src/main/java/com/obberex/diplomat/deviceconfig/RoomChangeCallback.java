package com.obberex.diplomat.deviceconfig;

import android.widget.Toast;

import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.staples.R;

/**
 * objects[0] is read as a boolean success flag; false shows the room-change error toast. Start and
 * failure (no answer) need no action.
 */
class RoomChangeCallback implements ResultCallback {
    final DeviceConfigFragment outerFragment;

    RoomChangeCallback(DeviceConfigFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onStart(Object... objects) {

    }

    @Override
    public void onResult(Object... objects) {
        if (!((boolean) objects[0])) {
            Toast.makeText(outerFragment.getHostActivity(), outerFragment.getHostActivity().getResources().getString(R.string.room_change_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Object... objects) {

    }
}
