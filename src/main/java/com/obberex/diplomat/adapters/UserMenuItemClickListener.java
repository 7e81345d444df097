/*
 * Handles the user-row popup menu. Choosing the delete item logs an analytics event and asks the
 * adapter, reached through the long-click listener, to confirm removal of the user at the stored
 * position.
 */
package com.obberex.diplomat.adapters;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.staples.R;

class UserMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final UserLongClickListener listener;
    final int position;

    UserMenuItemClickListener(UserLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_user:
                DiplomatApplication.getInstance().trackEvent(R.string.analytics_cat_users, R.string.analytics_press_userremove);
                listener.adapter.confirmRemove(position);
                break;
        }

        // Returns false for every item, including delete, so the menu event is reported as not
        // consumed.
        return false;
    }
}
