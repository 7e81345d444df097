/*
 * List row used in device search. On refresh it recomputes its device type id from the hub device,
 * then shows the matching icon and the device name in views found once by bindViews.
 */
package com.obberex.diplomat.views.devices;

import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DeviceView;

/**
 * Device view for the device search list.
 */
class DeviceSearchItemView extends DeviceView {
	    
    final BaseDeviceViewFactory factory;
    /**
     * The hub device read on refresh. The compact factory passes the same object as the displayed
     * device.
     */
    final HubDevice device;

    DeviceSearchItemView(BaseDeviceViewFactory factory, Device d, String[] keys, int layout, boolean selectable, HubDevice device) {
        super(d, keys, layout, selectable);
        this.factory = factory;
        this.device = device;
    }

    private ImageView iconView;

    private TextView titleView;

    @Override
    public void bindViews() {
        // Without an inflated view the icon and title fields stay null, and refresh skips them.
        if (getView() != null) {
            iconView = (ImageView) getView().findViewById(R.id.image_listitem_device_icon);
            titleView = (TextView) getView().findViewById(R.id.label_listitem_device_title);
        }
    }

    @Override
    public void refresh() { 
    	// The type id is updated before the icon resource is requested on the next line.
    	setDeviceTypeId(BaseDeviceViewFactory.getDeviceTypeId(device));
    	if (iconView != null) {
    		iconView.setImageResource(getIconResource());
    	}
    	if (titleView != null) {
    		titleView.setText(device.getName());
    	}
    }
}
