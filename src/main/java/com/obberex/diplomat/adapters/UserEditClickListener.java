/*
 * Row click handler for UserListAdapter. It reads the user from the row's UserTag and logs an
 * analytics event. It then pushes a UserEditFragment for that user's id into the activity's
 * content frame on the back stack.
 */
package com.obberex.diplomat.adapters;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.fragments.UserEditFragment;
import com.obberex.diplomat.staples.R;

class UserEditClickListener implements View.OnClickListener {

    final UserListAdapter adapter;

    UserEditClickListener(UserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final UserListAdapter.UserTag tag = (UserListAdapter.UserTag) v.getTag();

        DiplomatApplication.getInstance().trackEvent(R.string.analytics_cat_users, R.string.analytics_press_useredit);
        final UserEditFragment edit = new UserEditFragment(tag.user.getId());
        edit.setTitle("User");

        final FragmentManager fm = adapter.activity.getSupportFragmentManager();
        fm.beginTransaction().add(R.id.frame_content, edit, "User").addToBackStack("User").commit();
        // Runs the commit at once instead of on a later main-loop pass, so the fragment is
        // attached when onClick returns.
        fm.executePendingTransactions();
    }
}
