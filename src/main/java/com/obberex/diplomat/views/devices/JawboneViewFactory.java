/*
 * View factory for Jawbone fitness devices. For the DeviceJawbone type it builds a list item and a
 * detail view, and other types get the base defaults. Both views show or hide a not-authorized
 * section from the "authorized" flag in the device's state list, once at bind time and again on
 * each refresh. The detail section opens a deauthorization help page when tapped. The factory
 * makes no controller and reports every device as supported, visible and writable.
 */
package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.data.StateDocument;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.model.DeviceType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DeviceView;

public class JawboneViewFactory extends BaseDeviceViewFactory {

    public JawboneViewFactory(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public DeviceView createListItemView(HubDevice dm, ConnectionType connectionType) {
        // The type is read from the raw "deviceType" value and taken as an index into the
        // DeviceType constants. Out-of-range ids become Unknown and get the base list item.
        Integer deviceTypeId = (Integer) dm.getValue("deviceType");
        DeviceType deviceType = DeviceType.Unknown;
        if (deviceTypeId >= 0 && deviceTypeId < DeviceType.values().length) {
            deviceType = DeviceType.values()[deviceTypeId];
        }
        DeviceView dv = null;
        switch (deviceType) {
        case DeviceJawbone:
            dv = new JawboneListItemView(dm, new String[] { "name", "categoryID", "deviceStateDoc" }, R.layout.device_listitem_fitness);
            break;
        default:
            dv = super.createListItemView(dm, connectionType);
            break;
        }
        return dv;
    }

    @Override
    public DeviceView createView(HubDevice dm, ConnectionType connectionType, boolean isSettings) {
        // isSettings is not used. Non-Jawbone types get the base detail view, which is always a
        // non-settings view.
        Integer deviceTypeId = (Integer) dm.getValue("deviceType");
        DeviceType deviceType = DeviceType.Unknown;
        if (deviceTypeId >= 0 && deviceTypeId < DeviceType.values().length) {
            deviceType = DeviceType.values()[deviceTypeId];
        }
        DeviceView dv = null;
        switch (deviceType) {
        case DeviceJawbone:
            dv = new JawboneDetailView(dm, new String[] { "name", "categoryID", "deviceStateDoc" }, R.layout.device_detail_fitness);
            break;
        default:
            dv = super.createDetailView(dm, connectionType);
            break;
        }
        return dv;
    }

    private class JawboneListItemView extends DeviceView {

        private LinearLayout layout;
        private TextView labelView;

        public JawboneListItemView(Device d, String[] keys, int layout) {
            super(d, keys, layout);
            // The constructor casts the device to HubDevice, so it only accepts hub devices.
            setDeviceTypeId(BaseDeviceViewFactory.getDeviceTypeId((HubDevice) d));
        }

        @Override
        public void bindViews() {
            if (getView() != null) {
                layout = (LinearLayout) getView().findViewById(R.id.container_listitem_fitness_noauthorization);
                labelView = (TextView) getView().findViewById(R.id.label_listitem_fitness_noauthorization);
                // Sets the level of the label's background drawable to 1.
                labelView.getBackground().setLevel(1);

                // Refreshing right after binding makes the section's first visibility match the
                // current state.
                refresh();
            }
        }

        @Override
        public void refresh() {
            setSectionVisible(isAuthorized(((HubDevice) getDevice()).getStateList()), layout);
        }
    }

    class JawboneDetailView extends DeviceView {

        private LinearLayout detailLayout;

        public JawboneDetailView(HubDevice dm, String[] keys, int layout) {
            super(dm, keys, layout);
        }

        JawboneViewFactory getFactory() {
            return JawboneViewFactory.this;
        }

        @Override
        public void bindViews() {
            if (getView() != null) {
                detailLayout = (LinearLayout) getView().findViewById(R.id.container_detail_fitness_noauthorization);
                // The listener keeps this view so it can reach the factory's activity through
                // getFactory.
                detailLayout.setOnClickListener(new JawboneDeauthClickListener(this));
                refresh();
            }
        }

        @Override
        public void refresh() {
            setSectionVisible(isAuthorized(((HubDevice) getDevice()).getStateList()), detailLayout);
        }
    }

    @Override
    public DeviceController createController(Device d, ConnectionType connectionType) {
        // No Jawbone type has a controller.
        return null;
    }

    @Override
    public boolean isReadOnly(HubDevice dm) {
        return false;
    }

    // Hides the "not authorized" section when authorized, shows it otherwise
    private void setSectionVisible(boolean isVisible, LinearLayout layout) {
        // Only the VISIBLE and GONE states are switched. INVISIBLE is left as is, and a null
        // layout, as before binding, is ignored.
        if (isVisible) {
            if (layout != null && layout.getVisibility() == View.VISIBLE) {
                layout.setVisibility(View.GONE);
            }
        } else {
            if (layout != null && layout.getVisibility() == View.GONE) {
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A missing "authorized" value counts as authorized, so the not-authorized section is hidden
     * by default.
     */
    private static boolean isAuthorized(StateDocument stateList) {
        Boolean isAuthorized = (Boolean) stateList.findValue(new String[] { "authorized" });
        if (isAuthorized == null) {
            return true;
        } else {
            return isAuthorized.booleanValue();
        }
    }

    @Override
    public boolean isDeviceSupported(HubDevice dm) {
        // Each device handed to this factory counts as supported and visible.
        return true;
    }

    @Override
    public boolean isDeviceVisible(HubDevice dm) {
        return true;
    }
}
