/*
 * Handles the Connect button on the controller info screen, using reachability flags captured when
 * the view was built. A controller that is neither local nor remote gets a dialog naming its hub
 * type. A reachable one becomes the active controller, and the activity's whole back stack is
 * popped.
 */
package com.obberex.diplomat.fragments;

import android.app.AlertDialog;
import android.view.View;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.model.HubInfo;
import com.obberex.diplomat.network.ControllerActions;
import com.obberex.diplomat.staples.R;

class ConnectClickListener implements View.OnClickListener {
    final ControllerInfoFragment fragment;

    final boolean connected;

    final boolean remote;

    ConnectClickListener(ControllerInfoFragment fragment, boolean connected, boolean remote) {
        this.fragment = fragment;
        this.connected = connected;
        this.remote = remote;
    }

    @Override
    public void onClick(View view) {
        // The flags are fixed when onCreateView creates the listener, so a later change in
        // reachability only takes effect after the view is rebuilt.
        if (!connected && !remote) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ControllerInfoFragment.activity);
            HubInfo hubInfo = fragment.controller.getHubInfo();
            String hubName = fragment.getString(hubInfo.getNameRes());

            builder.setMessage(
                    String.format(fragment.getString(R.string.text_hublistdetail_content), hubName))
                .setTitle(R.string.text_hublistdetail_title);

            builder.setPositiveButton(R.string.ok, null);

            builder.create().show();
        } else {
            // The static activity set in ControllerInfoFragment.onAttach must be a MainActivity
            // for this cast to succeed.
            MainActivity activity = (MainActivity) ControllerInfoFragment.activity;
            ((DiplomatApplication) activity.getApplication()).resetConnection();
            // resetConnection runs before connectTo, and the activity is then notified. Popping
            // getBackStackEntryCount entries empties the back stack.
            ControllerActions.connectTo(fragment.controller.getName());
            activity.onControllerChanged();
            activity.popFragments(activity.getSupportFragmentManager().getBackStackEntryCount());
        }
    }
}
