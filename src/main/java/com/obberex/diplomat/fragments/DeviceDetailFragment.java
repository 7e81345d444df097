package com.obberex.diplomat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.model.DeviceIcons;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DeviceDisplay;
import com.obberex.diplomat.views.devices.DeviceViewFactory;

/**
 * One device's screen: the detail view DeviceViewFactory builds for it, titled with its name and
 * (once set) its kind.
 */
public class DeviceDetailFragment extends SetupStepFragment {
    private Device device;

    private DeviceDisplay deviceView;

    public DeviceDetailFragment(Device device) {
        this.device = device;
        setTitle(device.getName());
    }

    /**
     * The device's kind as a DeviceIcons index, named in the subtitle.
     */
    public void setDeviceTypeCode(int code) {
        setSubtitle(DeviceIcons.categoryName(code));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.fragment_device_detail, container, false);
        deviceView = new DeviceViewFactory(getActivity()).createItemView(device, ConnectionType.REMOTE);
        if (deviceView != null) {
            // The bar shows this screen's subtitle while the view is built: the view may name its own.
            getActivity().getActionBar().setSubtitle(getSubtitle());
            deviceView.inflate(inflater, layout);
            CharSequence subtitle = getActivity().getActionBar().getSubtitle();
            setSubtitle(subtitle != null ? subtitle.toString() : null);
            layout.addView(deviceView.getView());
        }
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (deviceView != null) {
            deviceView.startUpdates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (deviceView != null) {
            deviceView.stopUpdates();
        }
    }
}
