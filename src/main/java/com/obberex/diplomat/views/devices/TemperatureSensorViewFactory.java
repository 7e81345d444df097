/*
 * Provides views for temperature sensors, and createController gives no controller. The detail
 * view shows the multiLevelSensor reading from the device's state document, adds a units label
 * when the device has units, and refreshes a battery indicator; it attaches a
 * TemperatureDetailUpdater as its own controller. The list-item view formats the reading into a
 * "currently" string followed by a degree string, and hides it when the state sets
 * requiresForcedRefresh. Both views fall back to the model's value property when the state
 * document has no reading.
 */
package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.data.StateDocument;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DeviceView;
import com.obberex.diplomat.views.status.StatusIndicators;

/**
 * A factory for views for temperature sensors.
 */
public class TemperatureSensorViewFactory extends BaseDeviceViewFactory {

    /**
     * Create a new TemperatureSensorViewFactory
     *
     * @param target the activity for the window in which the views will appear
     */
    public TemperatureSensorViewFactory(FragmentActivity target) {
        super(target);
    }

    @Override
    public boolean isDeviceVisible(HubDevice model) {
        return true;
    }

    @Override
    public boolean isDeviceSupported(HubDevice model) {
        return true;
    }

    @Override
    public DeviceController createController(Device model, ConnectionType connectionType) {
        // The factory gives no controller; the detail view supplies its own.
        return null;
    }

    @Override
    public DeviceView createView(HubDevice model, ConnectionType connectionType, boolean isSettings) {
        // The same detail view is built for every connection type and settings flag.
        return new TemperatureDetailView(model, new String[]{"name",
                "categoryID", "value", "deviceStateDoc"},
                R.layout.device_detail_sensor_temperature);
    }

    @Override
    public boolean isReadOnly(HubDevice model) {
        return false;
    }

    @Override
    public DeviceView createListItemView(HubDevice model, ConnectionType connectionType) {
        return new TemperatureListItemView(model, new String[]{"name",
                "categoryID", "value", "deviceStateDoc"},
                R.layout.device_listitem_sensor_temperature);
    }

    class TemperatureDetailView extends DeviceView {

        private TextView temperatureText;

        private ImageView batteryIcon;
        private TextView batteryText;

        public TemperatureDetailView(Device model, String[] keys, int layout) {
            super(model, keys, layout);
            // Only a HubDevice gets mDevice set and an updater attached; any other Device gets
            // neither here.
            if (model instanceof HubDevice) {
                mDevice = (HubDevice) model;

                // A controller that is already set is kept. The updater is always given
                // ConnectionType.REMOTE, whatever the device's connection.
                if (mDeviceController == null && mDevice != null) {
                    mDeviceController = new TemperatureDetailUpdater(this, mDevice, ConnectionType.REMOTE, TemperatureSensorViewFactory.this);
                }
            }
        }

        @Override
        public void onViewCreated() {
            temperatureText = (TextView) getView().findViewById(R.id.text_sensor_temperature_detail);
            batteryIcon = (ImageView) getView().findViewById(R.id.sensor_battery_indicator);
            batteryText = (TextView) getView().findViewById(R.id.sensor_battery_indicator_text);
            // The first update runs right after the lookups, so the widgets are filled before any
            // model change arrives.
            onUpdatedImpl();
        }

        @Override
        public void onUpdatedImpl() {
            if (mDevice != null) {
                // A reading in the state document wins; otherwise the model's value property is
                // shown, and String.valueOf renders a missing one as "null".
                if (mDevice.getStateDocument() != null &&
                        mDevice.getStateDocument() .findValue(new String[]{"multiLevelSensor"}) != null) {
                    temperatureText.setText(String.valueOf(mDevice.getStateDocument() .findValue(new String[]{"multiLevelSensor"})));

                    // the units text is taken from the state document
                    if (mDevice.hasUnits()) {
                        // The units label becomes the degrees string resource followed by the
                        // units value, so units "F" is appended after it. The label is left as it
                        // was when either the label or the units value is absent.
                        TextView degrees = (TextView) mView.findViewById(R.id.text_temp_sensor_units);
                        String unitsText = (String) mDevice.getStateDocument().getValue("units");
                        if (degrees != null) {
                            if (unitsText != null) {
                                degrees.setText(mView.getResources().getText(R.string.temperature_sensor_temperature_degrees)
                                        + unitsText);
                            }
                        }
                    }
                } else {
                    temperatureText.setText(String.valueOf(getModel().getProperty("value")));
                }
                // The battery indicator is updated on every pass, with or without a reading.
                StatusIndicators.updateBatteryIndicator(mDevice, batteryIcon, batteryText);
            }
        }
    }

    /**
     * Compact list row with one line of text; for a hub device it also records the device type id.
     */
    private class TemperatureListItemView extends DeviceView {

        private TextView currentTemperatureText;

        public TemperatureListItemView(Device device, String[] keys, int layout) {
            super(device, keys, layout);
            if (device instanceof HubDevice) {
                mDevice = (HubDevice) device;
                // The device type id is set only when the device is a HubDevice.
                setDeviceTypeId(BaseDeviceViewFactory.getDeviceTypeId(mDevice));
            }
        }

        @Override
        public void onViewCreated() {
            currentTemperatureText = (TextView) getView().findViewById(R.id.text_sensor_temperature_currently);

            onUpdatedImpl();
        }

        @Override
        public void onUpdatedImpl() {
            if (currentTemperatureText != null) {
                // mModel is expected to be a HubDevice here, because of this cast.
                HubDevice device = (HubDevice) mModel;
                if (device.getStateDocument() != null
                        && device.getStateDocument() .findValue(new String[]{"multiLevelSensor"}) != null) {
                    String value = String.valueOf(mDevice.getStateDocument().findValue(new String[]{"multiLevelSensor"}));
                    // The reading fills the placeholder in the "currently" format, and the degree
                    // string is appended after it.
                    String text = String.format(getView().getResources().getString(R.string.temperature_sensor_currently), value)
                            + getView().getResources().getString(R.string.temperature_degree);
                    currentTemperatureText.setText(text);
                    if (mDevice != null && mDevice instanceof HubDevice) {
                        StateDocument deviceInfo = mDevice.getStateDocument();
                        if (deviceInfo != null) {
                            // When the state sets requiresForcedRefresh to true, the text set just
                            // above is hidden; nothing in this view makes it visible again.
                            Boolean requiresRefresh = (Boolean)deviceInfo.findValue("requiresForcedRefresh");
                            if (requiresRefresh != null && requiresRefresh){
                                currentTemperatureText.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (device.getProperty("value") != null) {
                    String text = String.format(getView().getResources().getString(R.string.temperature_sensor_currently),
                            device.getProperty("value"))
                            + getView().getResources().getString(R.string.temperature_degree);
                    currentTemperatureText.setText(text);
                }
            }
        }

    }


}
