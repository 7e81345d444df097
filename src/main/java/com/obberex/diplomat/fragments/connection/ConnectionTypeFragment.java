package com.obberex.diplomat.fragments.connection;

import com.obberex.diplomat.models.ButtonOption;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.tasks.AdapterLoadTask;

/**
 * The choice of how a new hub connects: wirelessly (the first option), by Ethernet (the second),
 * or later (the last, which leaves the choice pending).
 */
public class ConnectionTypeFragment extends ConfirmDialogFragment {
    public static final String TAG = "ConnectionType";

    public ConnectionTypeFragment(String heading, String content, ButtonOption[] options) {
        super(heading, content, options);
    }

    @Override
    void onOption(int index) {
        if (index == 0) {
            getFragmentManager().beginTransaction().add(R.id.frame_content, new WirelessFragment()).addToBackStack(null).commit();
        } else if (index == 1) {
            new AdapterLoadTask(getApp(), ActionRequestFactory.networkTypeRequest(0, null, null), new NetworkTypeListener(this)).execute();
        } else {
            getFragmentManager().popBackStack();
        }
    }
}
