/*
 * Opens the account editor when the settings screen's account button is tapped, by adding a new
 * AccountEditFragment over the content frame.
 */
package com.obberex.diplomat.fragments;

import android.view.View;

import com.obberex.diplomat.staples.R;

class AccountButtonListener implements View.OnClickListener {
    final SettingsFragment         fragment;
    
    AccountButtonListener(SettingsFragment parent) {
        this.fragment   = parent;
    }

    @Override
    public void onClick(View v) { 
        AccountEditFragment        detail  = new AccountEditFragment();
        detail.setTitle("Account");
        detail.setSubtitle(null);

        // Using add keeps the settings view in the frame underneath, and addToBackStack(null) lets
        // Back remove the editor; getActivity() must be non-null, so the fragment must be
        // attached.
        fragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frame_content, detail).addToBackStack(null).commit();
    }
}
