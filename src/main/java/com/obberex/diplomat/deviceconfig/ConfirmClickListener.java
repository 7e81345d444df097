/*
 * Handles the profile's confirm button: it first sends any edited name, then, outside standalone
 * mode, saves and closes only if every config view validates; in standalone mode it asks
 * MainActivity to pop to the top back-stack entry.
 */
package com.obberex.diplomat.deviceconfig;

import android.view.View;

import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.views.ConfigView;

class ConfirmClickListener implements View.OnClickListener {
    final DeviceConfigFragment outerFragment;

    ConfirmClickListener(DeviceConfigFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onClick(View v) {
        outerFragment.saveName();
        if (outerFragment.getActivity() != null) {
            if (!outerFragment.standalone) {

                boolean valid = true;
                // Stops at the first view that fails; with no config views the loop never runs and
                // confirm proceeds.
                for (ConfigView view : outerFragment.configViews.values()) {
                    if (!view.validate(outerFragment.getActivity())) {
                        valid = false;
                        break;
                    }
                }
                if (valid) {
                    outerFragment.onConfigConfirmed(outerFragment.getActivity());
                }

            }
            else {
                int currentIdx = outerFragment.getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1;
                ((MainActivity) outerFragment.getActivity()).popBackStackTo(currentIdx);

            }
        }
    }
}
