package com.obberex.diplomat.fragments;

import com.obberex.diplomat.models.Device;

/**
 * A security panel's screen: the panel's detail, like any device's.
 */
public class SecurityPanelFragment extends DeviceDetailFragment {
    public SecurityPanelFragment(Device panel, Integer category) {
        super(panel);
    }
}
