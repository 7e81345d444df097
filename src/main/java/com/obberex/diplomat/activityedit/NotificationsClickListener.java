/*
 * Opens an ActivityNotificationFragment for the owner's activity, passing the owner's tag and
 * false. It is shown through the owner's showFragment under the notifications title.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.staples.R;

// Start Notifications screen when clicked.
class NotificationsClickListener implements View.OnClickListener {

    final ConfigureActivityFragment owner;

    NotificationsClickListener(ConfigureActivityFragment owner) {
        this.owner = owner;
    }

     @Override
    public void onClick(View v) {


        ActivityNotificationFragment notificationsFragment = new ActivityNotificationFragment(owner.activity, owner.getTag(), false);

        String title = owner.getResources().getString(R.string.fragment_title_notifications);
        owner.showFragment(notificationsFragment, title, null);

    }
}
