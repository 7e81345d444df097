/*
 * Handles the trigger form's cancel button by logging an analytics event and leaving the form
 * through the host's back handling, without going through the save path.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.staples.R;

class CancelClickListener implements View.OnClickListener {

    final TriggerConfigFragment fragment;

    CancelClickListener(TriggerConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getController().trackEvent(R.string.analytics_cat_modes,
                fragment.getString(R.string.analytics_mode_trigger_config_cancel));
        fragment.goBack();
    }
}
