/*
 * Opens a SelectTriggerFragment for the owner's activity, passing the owner's tag and false. It is
 * shown through the owner's showFragment under the select-trigger title.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.staples.R;

/**
 * Starts SelectTriggerFragment when clicked.
 */
class SelectTriggerClickListener implements View.OnClickListener {

    final ConfigureActivityFragment owner;

    SelectTriggerClickListener(ConfigureActivityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SelectTriggerFragment selectTriggerFragment = new SelectTriggerFragment(owner.activity, owner.getTag(), false);

        String title = owner.getResources().getString(R.string.selecttrigger_title);
        owner.showFragment(selectTriggerFragment, title, null);

    }

}
