package com.obberex.diplomat.deviceconfig;

import android.widget.Toast;

import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.staples.R;

/**
 * Clears pendingName on every answer and on no answer, so the same name can be sent again later, even
 * after a failure.
 */
class NameChangeCallback implements ResultCallback {
    final DeviceConfigFragment outerFragment;

    NameChangeCallback(DeviceConfigFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onStart(Object... params) {

    }

    @Override
    public void onResult(Object... result) {
        outerFragment.pendingName = null;
        // A false flag shows the name-change error toast.
        if (!((boolean) result[0])) {
            Toast.makeText(outerFragment.getHostActivity(), outerFragment.getHostActivity().getResources().getString(R.string.name_change_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Object... objs) {
        outerFragment.pendingName = null;
    }
}
