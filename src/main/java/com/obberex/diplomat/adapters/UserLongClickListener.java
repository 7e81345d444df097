/*
 * Long-click handler for user rows. It opens a popup menu anchored on the row and hands the row's
 * position to UserMenuItemClickListener. It returns true, so the long press is consumed and no
 * click follows.
 */
package com.obberex.diplomat.adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.staples.R;

class UserLongClickListener implements View.OnLongClickListener {

    final UserListAdapter adapter;

    UserLongClickListener(UserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        final UserListAdapter.UserTag tag = (UserListAdapter.UserTag) v.getTag();
        final int position = tag.position;
        final int userId = tag.user.getId();

        final PopupMenu pm = new PopupMenu(DiplomatApplication.getInstance(), v);
        pm.setOnMenuItemClickListener(new UserMenuItemClickListener(this, position));
        pm.inflate(R.menu.users_listitem_popup);
        pm.show();

        return true;
    }

}
