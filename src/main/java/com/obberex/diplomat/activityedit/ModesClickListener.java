/*
 * Opens the activity's modes screen from the configure screen. It logs the click, records an
 * analytics event under the modes category, then pushes an ActivityModesFragment titled "Choose
 * Modes" through the owner's showFragment.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.modedetails.ActivityModesFragment;
import com.obberex.diplomat.staples.R;

//Start Modes screen when clicked.
class ModesClickListener implements View.OnClickListener {

    final ConfigureActivityFragment owner;

    ModesClickListener(ConfigureActivityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Log.debug("Diplo/ConfigureActivityFragment", "in all modes button clicked!");
        owner.getDiplomatApplication().trackEvent(R.string.analytics_cat_modes,
                owner.getString(R.string.analytics_press_activityedit_modes_pressed));
        ActivityModesFragment modesFragment = new ActivityModesFragment(owner.activity);

        // When this screen is popped, the owner's onVisible refreshes the modes button text from
        // the new mode count.
        owner.showFragment(modesFragment, "Choose Modes", null);
    }
}
