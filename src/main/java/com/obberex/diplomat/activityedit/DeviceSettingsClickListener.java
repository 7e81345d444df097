/*
 * Opens a DefineSettingsFragment from the configure screen. It passes the owner's activity, its
 * device references and the owner's tag, plus false so the screen runs outside wizard mode, and
 * shows it through showFragment under the define-settings title.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.staples.R;

//Start Define Settings screen when clicked.
class DeviceSettingsClickListener implements View.OnClickListener {

    final ConfigureActivityFragment owner;

    DeviceSettingsClickListener(ConfigureActivityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        DefineSettingsFragment fragment = new DefineSettingsFragment(owner.activity,owner.activity.getDeviceReferences(), owner.getTag(), false);


        String title = owner.getResources().getString(R.string.fragment_title_define_settings);
        owner.showFragment(fragment, title, null);
    }
}
