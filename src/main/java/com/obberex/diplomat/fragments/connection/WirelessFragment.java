/*
 * Shows the wireless form. On Connect it asks the hub to switch to wireless with the typed network
 * name and password, and NetworkTypeListener closes the connection screens on success.
 */
package com.obberex.diplomat.fragments.connection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.tasks.AdapterLoadTask;

/**
 * Moves the current hub to a wireless network: its name and password.
 */
public class WirelessFragment extends SetupStepFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wireless, container, false);
        // These are final so the click handler reads their text at tap time, not when the view is
        // built.
        final EditText ssid = (EditText)view.findViewById(R.id.field_wireless_ssid);
        final EditText password = (EditText)view.findViewById(R.id.field_wireless_password);
        view.findViewById(R.id.button_wireless_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends type 1 with the name and password; the Ethernet choice sends type 0 with
                // both null.
                new AdapterLoadTask(getApp(), ActionRequestFactory.networkTypeRequest(1, ssid.getText().toString(), password.getText().toString()),
                        new NetworkTypeListener(WirelessFragment.this)).execute();
            }
        });
        return view;
    }
}
