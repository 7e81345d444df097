/*
 * When the wireless button is tapped, pushes a new WirelessFragment onto the shared activity's
 * back stack and runs the transaction at once.
 */
package com.obberex.diplomat.fragments;

import android.view.View;

import com.obberex.diplomat.fragments.connection.WirelessFragment;
import com.obberex.diplomat.staples.R;

class WirelessClickListener implements View.OnClickListener {
    final ControllerInfoFragment fragment;

    WirelessClickListener(ControllerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The new WirelessFragment is pushed untagged onto the back stack.
        WirelessFragment wireless = new WirelessFragment();
        ControllerInfoFragment.activity.getSupportFragmentManager()
            .beginTransaction()
                .add(R.id.frame_content, wireless).addToBackStack(null)
                .commit();
        // Executing pending transactions adds the fragment before onClick returns, rather than on
        // a later pass.
        ControllerInfoFragment.activity.getSupportFragmentManager().executePendingTransactions();
    }
}
