/*
 * When the Ethernet button is tapped, builds a two-option confirm screen whose text names the
 * current hub's type. The screen is pushed onto the back stack under a fixed tag.
 */
package com.obberex.diplomat.fragments;

import android.view.View;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.fragments.connection.ConfirmDialogFragment;
import com.obberex.diplomat.fragments.constants.ConnectionKeys;
import com.obberex.diplomat.models.ButtonOption;
import com.obberex.diplomat.staples.R;

class EthernetClickListener implements View.OnClickListener {
    final ControllerInfoFragment fragment;

EthernetClickListener(ControllerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The right option uses the action style with light text; the left uses the inverse style
        // with dark text.
        final ButtonOption[] options = {
                new ButtonOption(R.string.button_ethernetconnectionfinal_right,
                                    R.drawable.selector_button_action,
                                    R.color.button_text_light),
                new ButtonOption(
                        R.string.button_ethernetconnectionfinal_left,
                        R.drawable.selector_button_action_inverse,
                        R.color.button_text_dark) };

        // Joins three strings with single spaces: intro text, hub name, remainder. The hub name
        // comes from the hub manager's current controller, not from the fragment's own controller.
        String content = fragment.getString(R.string.content_ethernetconnectionfinal) + " "
                             + fragment.getString(
                                        DiplomatApplication.getInstance().getHubManager()
                                            .getCurrentController().getHubInfo().getNameRes())
                             + " "
                             + fragment.getString(R.string.remainder_content_ethernetconnectionfinal);
        ConfirmDialogFragment connection = new ConfirmDialogFragment(fragment
                                                                         .getString(R.string.title_ethernetconnectionfinal),
                                                                    content,
                                                                    options);
        // A fixed title is set and the subtitle cleared before the screen is added.
        connection.setTitle("Connect Ethernet");
        connection.setSubtitle(null);
        ControllerInfoFragment.activity
            .getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_content, connection, ConnectionKeys.ETHERNET_FINAL_TAG)
                .addToBackStack(ConnectionKeys.ETHERNET_FINAL_TAG).commit();
        // Executing pending transactions puts the confirm screen in place before onClick returns.
        ControllerInfoFragment.activity
            .getSupportFragmentManager().executePendingTransactions();
    }
}
