/*
 * Builds thermostat views and their controllers. createController gives the Thermostat,
 * ThermostatRCS and Thermostatv2 records a local or remote thermostat controller and gives
 * device-state and Nest types a DeviceStateController. createViewFor, createListItemView and
 * createDeviceListItem turn a model into a list row: a ThermostatListItem for the first three
 * types, or a DeviceStateView for state-based ones. createView builds detail screens, and
 * createFallbackView builds a scene member view. The type key depends on the model class, and
 * several paths return null when there is no matching Thermostat record or no handled type.
 */
package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.control.device.DeviceStateController;
import com.obberex.diplomat.control.device.commands.ThermostatCommands;
import com.obberex.diplomat.control.device.local.LocalThermostatController;
import com.obberex.diplomat.control.device.remote.RemoteThermostatController;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.Thermostat;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.model.DeviceType;
import com.obberex.diplomat.views.DeviceView;
import com.obberex.diplomat.views.DeviceDisplay;
import com.obberex.diplomat.views.SceneMemberThermostatView;

public class ThermostatViewFactory extends BaseDeviceViewFactory {
    public ThermostatViewFactory(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public DeviceController createController(Device device, ConnectionType source) {
        Integer deviceType;
        DeviceController controller = null;
        // Thermostat models store their type under "devType", other device models under "deviceType"
        if (device instanceof Thermostat) {
            deviceType = device.getInteger("devType");
        } else {
            deviceType = device.getInteger("deviceType");
        }
        // A missing type gives a null controller. So does a model that is not a Thermostat and
        // whose type is neither DeviceStateThermostat nor DeviceNest.
        if (deviceType != null) {
            if ((device instanceof Thermostat) && DeviceType.fromValue(deviceType.intValue()) != DeviceType.DeviceStateThermostat && DeviceType.fromValue(deviceType.intValue()) != DeviceType.DeviceNest) {
                // Any source other than LOCAL gets the remote controller.
                switch (source) {
                    case LOCAL:
                        controller = new LocalThermostatController((Thermostat) device, source);
                        break;
                    case REMOTE:
                        controller = new RemoteThermostatController((Thermostat) device, source);
                        break;
                    default:
                        controller = new RemoteThermostatController((Thermostat) device, source);
                        break;
                }
            } else if (DeviceType.fromValue(deviceType.intValue()) == DeviceType.DeviceStateThermostat || DeviceType.fromValue(deviceType.intValue()) == DeviceType.DeviceNest) {
                // State-based and Nest types get this controller whether or not the model is a
                // Thermostat, and the model is cast to HubDevice.
                controller = new DeviceStateController((HubDevice) device, source);
            }
        }
        return controller;
    }

    /**
     * Missing type values and those outside the enum range count as Unknown and so as read-only.
     * Only the five thermostat kinds below are writable.
     */
    @Override
    public boolean isReadOnly(HubDevice device) {
        Integer deviceTypeId = device.getInteger("deviceType");
        DeviceType deviceType = DeviceType.Unknown;
        // Unlike the other methods, this maps the id by its position in DeviceType.values() and
        // not through fromValue. For example, an id of -1, or one equal to values().length, stays
        // Unknown and so is read-only.
        if (deviceTypeId != null && deviceTypeId.intValue() >= 0 && deviceTypeId.intValue() < DeviceType.values().length) {
            deviceType = DeviceType.values()[deviceTypeId.intValue()];
        }
        switch (deviceType) {
            case Thermostatv2:
            case Thermostat:
            case ThermostatRCS:
            case DeviceStateThermostat:
            case DeviceNest:
                return false;
            default:
                return true;
        }
    }

    /**
     * Thermostat models become list items directly and other HubDevice devices go through
     * createListItemView. Anything else, including null, yields null.
     */
    public DeviceDisplay createViewFor(Device device, ConnectionType source) {
        // A Thermostat is passed both as the device and as its own thermostat record.
        return (device == null || !(device instanceof Thermostat)) ? (device == null || !(device instanceof HubDevice)) ? null : createListItemView((HubDevice) device, source) : createDeviceListItem(device, (Thermostat) device, source);
    }

    @Override
    public boolean isDeviceVisible(HubDevice device) {
        // Every device handled here is reported as visible.
        return true;
    }

    @Override
    public DeviceView createListItemView(HubDevice device, ConnectionType source) {
        DeviceView deviceView = null;
        if (device != null) {
            // deviceType is unboxed directly, so a HubDevice without that key throws here instead
            // of returning null.
            int deviceType = device.getInteger("deviceType").intValue();
            // State-based and Nest types need no Thermostat record. Other types get a row only
            // when the data store holds a matching record, and otherwise null is returned.
            if (DeviceType.fromValue(deviceType) == DeviceType.DeviceStateThermostat || DeviceType.fromValue(deviceType) == DeviceType.DeviceNest) {
                return createDeviceListItem(device, null, source);
            }
            Thermostat thermostat = DiplomatApplication.getInstance().getDataStore().getThermostats().findByDevice(device);
            if (thermostat != null) {
                deviceView = createDeviceListItem(device, thermostat, source);
            }
        }
        return deviceView;
    }

    /**
     * The type comes from the thermostat's devType when one is given, otherwise from the model's
     * deviceType. deviceModel is the model, or the device the thermostat belongs to.
     */
    public DeviceView createDeviceListItem(Device device, Thermostat thermostat, ConnectionType source) {
        int layout;
        Integer deviceType;
        HubDevice deviceModel = null;
        // With a thermostat, deviceModel is its parent device from the device store. It is read
        // only in the state-based branch below.
        if (thermostat != null) {
            deviceType = thermostat.getInteger("devType");
            deviceModel = DiplomatApplication.getInstance().getDataManager().getDeviceStore().getParentDevice(thermostat);
        } else {
            deviceModel = (HubDevice) device;
            deviceType = deviceModel.getInteger("deviceType");
        }
        // deviceType must be present, because a null value fails when unboxed.
        switch (DeviceType.fromValue(deviceType.intValue())) {
            case Thermostat:
            case ThermostatRCS:
            case Thermostatv2:
                ThermostatCommands commands = (ThermostatCommands) createController(thermostat, source);
                // These eight keys become the observer bindings that ThermostatListItem.register
                // adds.
                String[] keys = new String[]{"name", "categoryID", "setTemp", "mode", "roomID", "ambientTemp", "fanMode", "engSaveMode"};
                // Without a thermostat record no row is built, even though a controller was
                // already requested.
                if (thermostat == null) {
                    return null;
                }
                return new ThermostatListItem(this, device, keys, R.layout.device_listitem_temperature, commands, source);
            case DeviceNest:
            case DeviceStateThermostat:
                // requiresForcedRefresh must be stored as a Boolean. When true, the row uses the
                // name-only layout, and otherwise it uses the current-temperature layout.
                boolean requiresForcedRefresh = ((Boolean) deviceModel.getAttributes().getValue("requiresForcedRefresh")).booleanValue();
                String[] stateKeys = new String[]{"name", "categoryID", "deviceStateDoc"};
                if (requiresForcedRefresh) {
                    layout = R.layout.device_listitem_name_only;
                } else {
                    layout = R.layout.therm_listitem_current_temp;
                }
                // The final argument here is true, while the detail views in createView pass
                // false.
                return new DeviceStateView(deviceModel, stateKeys, layout, createController(deviceModel, source), true);
            default:
                return null;
        }
    }

    @Override
    public DeviceView createView(HubDevice device, ConnectionType source, boolean defineSettings) {
        // Switches on the model's getDeviceType. ThermostatSetback is handled here but appears
        // neither in createDeviceListItem nor in isReadOnly's writable list.
        switch (device.getDeviceType()) {
            case Thermostatv2:
            case Thermostat:
            case ThermostatRCS:
            case ThermostatSetback:
                // The controller is built from the Thermostat record matched in the data store,
                // not from the model itself. Without a record there is no view, as in
                // createListItemView.
                Thermostat thermostat = DiplomatApplication.getInstance().getDataStore().getThermostats().findByDevice(device);
                if (thermostat == null) {
                    return null;
                }
                // defineSettings picks between the settings layout and the plain detail layout.
                // The device is passed twice, once as the model and once as a later argument.
                return new ThermostatView(this, device, new String[]{"name", "categoryID", "setTemp", "mode", "roomID", "ambientTemp", "fanMode", "engSaveMode"}, defineSettings ? R.layout.device_detail_thermostat_define_settings : R.layout.device_detail_thermostat, device, (ThermostatCommands) createController(thermostat, source));
            case DeviceStateThermostat:
                // Device-state thermostats and Nest devices get controllers built from the model
                // itself, with no data store lookup.
                return new DeviceStateView(device, new String[]{"name", "categoryID", "deviceStateDoc"}, R.layout.device_detail_state_thermostat, createController(device, source), false);
            case DeviceNest:
                return new NestView(device, new String[]{"name", "categoryID", "deviceStateDoc"}, R.layout.device_detail_nest, createController(device, source), false);
            default:
                return null;
        }
    }

    /**
     * Wraps the device in a SceneMemberThermostatView. The controller must implement
     * ThermostatCommands or the cast fails.
     */
    public DeviceView createFallbackView(Device device, ConnectionType source) {
        return new SceneMemberThermostatView(device, (ThermostatCommands) createController(device, source));
    }

    @Override
    public boolean isDeviceSupported(HubDevice device) {
        // Every HubDevice passed in is treated as supported.
        return true;
    }
}
