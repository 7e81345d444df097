package com.obberex.diplomat.fragments;

import com.obberex.diplomat.callbacks.Listener;
import com.obberex.diplomat.models.User;

import java.util.List;

/**
 * Redraws the users screen when the hub's user list changes.
 */
class UserListChangeListener implements Listener<User> {
    final UsersListFragment fragment;

    UserListChangeListener(UsersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<User> items) {
        fragment.onRefresh();
    }
}
