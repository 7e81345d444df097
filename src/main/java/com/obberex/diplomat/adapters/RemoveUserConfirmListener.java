/*
 * Ok button of the remove-user dialog. It asks UserManager to remove the user by id, passing the
 * adapter, whose onSuccess redraws the list, as the callback. It then dismisses the dialog.
 */
package com.obberex.diplomat.adapters;

import android.content.DialogInterface;

import com.obberex.diplomat.services.UserManager;

class RemoveUserConfirmListener implements DialogInterface.OnClickListener {

    final UserListAdapter adapter;
    final Integer userId;

    RemoveUserConfirmListener(UserListAdapter adapter, Integer userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserManager.removeUser(userId.intValue(), adapter);
        dialog.dismiss();
    }
}
