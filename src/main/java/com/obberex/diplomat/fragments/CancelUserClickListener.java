/*
 * Handles the user editor's cancel button by popping the top back-stack entry, which closes the
 * form without saving.
 */
package com.obberex.diplomat.fragments;

import android.view.View;

class CancelUserClickListener implements View.OnClickListener {
    final UserEditFragment        fragment;
    CancelUserClickListener(UserEditFragment parent) {
        this.fragment   = parent;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().getSupportFragmentManager().popBackStack();
        // Runs the pop at once rather than on a later main-loop pass, so the editor is gone when
        // onClick returns.
        fragment.getActivity().getSupportFragmentManager().executePendingTransactions();
    }
}
