/*
 * Opens the trigger form for a new trigger when the add button under a mode's trigger list is
 * tapped. It logs an analytics event, then stacks a TriggerConfigFragment over the content frame,
 * so back returns to the list.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.obberex.diplomat.staples.R;

class AddTriggerClickListener implements View.OnClickListener {

    final ModeTriggersFragment fragment;

    AddTriggerClickListener(ModeTriggersFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getController().trackEvent(R.string.analytics_cat_modes,
                fragment.getString(R.string.analytics_mode_triggers_config_add));

        // A null trigger id becomes -1 in the arguments, which the form reads as creating a
        // trigger rather than editing one.
        TriggerConfigFragment configFragment =
                TriggerConfigFragment.newInstance(fragment.modeId, null);
        String tag = TriggerConfigFragment.TAG;
        configFragment.setModeName(fragment.mode.getName());
        fragment.fragmentManager.beginTransaction()
                .add(R.id.frame_content, configFragment, tag)
                .addToBackStack(tag)
                .commit();
        // Runs the commit at once, so the form is attached before onClick returns.
        fragment.fragmentManager.executePendingTransactions();

    }

}
