/*
 * Central view factory that routes each hub device to a family factory by its DeviceType. The
 * constructor fills a map from device type to family factory. Each create and query method looks
 * up the device's type there and delegates, using the base defaults or fixed answers for unmapped
 * types. Plain Thermostat objects that are not hub devices go to the factory registered under
 * DeviceType.Thermostat, and search views use the base compact view.
 */
package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.model.DeviceType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.Thermostat;
import com.obberex.diplomat.views.DeviceView;
import com.obberex.diplomat.views.DeviceDisplay;

import java.util.HashMap;
import java.util.Map;

public class DeviceViewFactory extends BaseDeviceViewFactory {

    /**
     * Keys are device types. Several types share a factory class, but each entry gets its own
     * instance bound to the same activity.
     */
    private Map<DeviceType, DeviceFamilyViewFactory> viewFactories = null;

    public DeviceViewFactory(FragmentActivity activity) {
        super(activity);
        Log.d("Diplo/DVF/DVF", "Constructor called on DeviceViewFactory");
        
        // Types not put here fall through to the base defaults for views, have no controller,
        // count as unsupported and read-only, and stay visible.
        viewFactories = new HashMap<DeviceType, DeviceFamilyViewFactory>();
        viewFactories.put(DeviceType.AdapterBridge, new NameOnlyViewFactory(getActivity()));
        viewFactories.put(DeviceType.Controller, new NameOnlyViewFactory(getActivity()));
        viewFactories.put(DeviceType.PicoController, new NameOnlyViewFactory(getActivity()));
        viewFactories.put(DeviceType.SceneController, new NameOnlyViewFactory(getActivity()));
        viewFactories.put(DeviceType.SceneControllerCooper, new NameOnlyViewFactory(getActivity()));
        viewFactories.put(DeviceType.SceneControllerLeviton, new NameOnlyViewFactory(getActivity()));
        viewFactories.put(DeviceType.SceneControllerPortable, new NameOnlyViewFactory(getActivity()));
        viewFactories.put(DeviceType.ObberexCoreController, new NameOnlyViewFactory(getActivity()));
        viewFactories.put(DeviceType.SwitchBin, new OutletViewFactory(getActivity()));
        viewFactories.put(DeviceType.SwitchML, new MultilevelSwitchViewFactory(getActivity()));
        viewFactories.put(DeviceType.SmokeDetector, new SensorViewFactory(getActivity()));
        viewFactories.put(DeviceType.DeviceDoorSensor, new SensorViewFactory(getActivity()));
        viewFactories.put(DeviceType.BinarySensor, new SensorViewFactory(getActivity()));
        viewFactories.put(DeviceType.BinarySensorACT, new SensorViewFactory(getActivity()));
        viewFactories.put(DeviceType.DeviceMotionSensor, new SensorViewFactory(getActivity()));
        viewFactories.put(DeviceType.DeviceTamperSensor, new SensorViewFactory(getActivity()));
        viewFactories.put(DeviceType.WaterSensor, new SensorViewFactory(getActivity()));
        viewFactories.put(DeviceType.DeviceWindowSensor, new SensorViewFactory(getActivity()));
        viewFactories.put(DeviceType.DeviceGasSensor, new SensorViewFactory(getActivity()));
        viewFactories.put(DeviceType.MultilevelSensor, new TemperatureSensorViewFactory(getActivity()));
        viewFactories.put(DeviceType.DeviceTemperatureSensor, new TemperatureSensorViewFactory(getActivity()));
        viewFactories.put(DeviceType.Thermostat, new ThermostatViewFactory(getActivity()));
        viewFactories.put(DeviceType.Thermostatv2, new ThermostatViewFactory(getActivity()));
        viewFactories.put(DeviceType.ThermostatRCS, new ThermostatViewFactory(getActivity()));
        viewFactories.put(DeviceType.ThermostatSetback, new ThermostatViewFactory(getActivity()));
        viewFactories.put(DeviceType.DeviceStateThermostat, new ThermostatViewFactory(getActivity()));
        viewFactories.put(DeviceType.Garage, new GarageDoorViewFactory(getActivity()));
        viewFactories.put(DeviceType.EntryControlAdvanceDoorLock, new LockDeviceViewFactory(getActivity()));
        viewFactories.put(DeviceType.EntryControlSecKeypadDoorLock, new LockDeviceViewFactory(getActivity()));
        viewFactories.put(DeviceType.DeviceStateLock, new LockDeviceViewFactory(getActivity()));

        viewFactories.put(DeviceType.IPVideoCamera, new CameraViewFactory(getActivity()));

        viewFactories.put(DeviceType.MotorControl, new BlindsViewFactory(getActivity()));
        viewFactories.put(DeviceType.MotorControlA, new BlindsViewFactory(getActivity()));
        viewFactories.put(DeviceType.MotorControlB, new BlindsViewFactory(getActivity()));
        viewFactories.put(DeviceType.MotorControlC, new BlindsViewFactory(getActivity()));

        viewFactories.put(DeviceType.AudioController, new AudioViewFactory(getActivity()));
        viewFactories.put(DeviceType.AVReceiver, new AvReceiverViewFactory(getActivity()));
        viewFactories.put(DeviceType.Television, new AvReceiverViewFactory(getActivity()));

        viewFactories.put(DeviceType.SecurityPartition, new SecurityPartitionViewFactory(getActivity()));

        viewFactories.put(DeviceType.DeviceVoiceControl, new VoiceControlViewFactory(getActivity()));

        viewFactories.put(DeviceType.DeviceJawbone, new JawboneViewFactory(getActivity()));

        viewFactories.put(DeviceType.DeviceBose, new BoseViewFactory(getActivity()));
        
        // Nest devices reuse the thermostat factory.
        viewFactories.put(DeviceType.DeviceNest, new ThermostatViewFactory(getActivity()));
    }
    
    @Override
    public DeviceView createListItemView(HubDevice dm, ConnectionType connectionType) {
        DeviceType deviceType = dm.getDeviceType();
        // A mapped type uses its family's list item view, and any other type uses the default list
        // item.
        if (viewFactories.containsKey(deviceType)) {
            return viewFactories.get(deviceType).createListItemView(dm, connectionType);
        } else {
            return super.createListItemView(dm, connectionType);
        }
    }

    @Override
    public DeviceView createView(HubDevice dm, ConnectionType connectionType, boolean isSettings) {
        DeviceType deviceType = dm.getDeviceType();
        // The isSettings flag is passed on unchanged to the family factory or the default.
        if (viewFactories.containsKey(deviceType)) {
            return viewFactories.get(deviceType).createView(dm, connectionType, isSettings);
        } else {
            return super.createView(dm, connectionType, isSettings);
        }
    }
    
    /**
     * HubDevice devices get a non-settings view. Plain Thermostat objects get the thermostat
     * factory's fallback view. Any other Device returns null.
     */
    public DeviceView createItemView(Device d, ConnectionType connectionType) {
    	if (d instanceof HubDevice) {
            return createView((HubDevice) d, connectionType, false);
        } else if (d instanceof Thermostat) {
            // The cast holds because the constructor maps DeviceType.Thermostat to a
            // ThermostatViewFactory.
            return ((ThermostatViewFactory) viewFactories.get(DeviceType.Thermostat)).createFallbackView(d, connectionType);
        } else {
            return null;
        }
    }
    
/**
 * Follows the same branch order as createItemView. Hub devices get their list item view and plain
 * thermostats get the thermostat factory's createViewFor view.
 */
public DeviceDisplay createCardView(Device d, ConnectionType connectionType) {
    	if (d instanceof HubDevice) {
            return createListItemView((HubDevice) d, connectionType);
        } else if (d instanceof Thermostat) {
            return ((ThermostatViewFactory) viewFactories.get(DeviceType.Thermostat)).createViewFor(d, connectionType);
        } else {
            return null;
        }
    }
    
    @Override
    public DeviceController createController(Device d, ConnectionType connectionType) {
        // Thermostats keep their type in "devType", and other devices keep it in "deviceType".
        int deviceTypeId = 0;
        if (d instanceof Thermostat) {
            deviceTypeId = d.getInteger("devType");
        } else {
            deviceTypeId = d.getInteger("deviceType");
        }
        DeviceType deviceType = DeviceType.Unknown;
        // The id is taken as an index into the declared DeviceType constants. For example, -1 or
        // an id equal to the constant count gives Unknown, which has no map entry, so null is
        // returned.
        if (deviceTypeId >= 0 && deviceTypeId < DeviceType.values().length) {
        	deviceType = DeviceType.values()[deviceTypeId];
        }
        
        if (viewFactories.containsKey(deviceType)) {
        	return viewFactories.get(deviceType).createController(d, connectionType);
        } else { 
        	return null;
        }
    }
    
    /**
     * Creates the settings view for a device.
     */
    public DeviceDisplay createDisplayView(Device d, ConnectionType connectionType) {
        DeviceDisplay view = null;

        if (d instanceof HubDevice) {
            HubDevice dm = (HubDevice) d;

            // isDeviceSupported is true only when a family factory is mapped, so the lookup on the
            // next line finds one. Unsupported devices still get a settings-mode view through
            // createView.
            if (isDeviceSupported(dm)) {
                view = viewFactories.get(dm.getDeviceType()).createSettingsView(dm, connectionType);
            } else {
                view = createView(dm, connectionType, true);
            }
        } else if (d instanceof Thermostat) {
            view = ((ThermostatViewFactory) viewFactories.get(DeviceType.Thermostat)).createFallbackView(d, connectionType);
        }

        return view;
    }
    
    @Override
    public boolean isReadOnly(HubDevice dm) {
        // True when no family factory is mapped for the type, otherwise the family factory's
        // answer.
        return ((viewFactories.get(dm.getDeviceType()) != null && viewFactories.get(dm.getDeviceType()).isReadOnly(dm)) || viewFactories.get(dm.getDeviceType()) == null);
    }

    @Override
    public boolean isDeviceSupported(HubDevice dm) {
        DeviceType deviceType = dm.getDeviceType();
        // An unmapped type is unsupported.
        if (viewFactories.get(deviceType) != null) {
            return viewFactories.get(deviceType).isDeviceSupported(dm);
        } else {
            return false;
        }
    }

    @Override
    public boolean isDeviceVisible(HubDevice dm) {
        DeviceType deviceType = dm.getDeviceType();
        // Unlike support, an unmapped type stays visible.
        if (viewFactories.get(deviceType) != null) {
            return viewFactories.get(deviceType).isDeviceVisible(dm);
        } else {
            return true;
        }
    }
    
	/**
	 * A thermostat appears in search as its parent device. Every other Device is cast to
	 * HubDevice, so a different subtype throws ClassCastException.
	 */
	public DeviceDisplay createSearchView(Device d, Boolean selectable) {
		// The parent is found through the device store, and the row is built by the base compact
		// view, so DeviceViewFactory is the factory the row holds.
		if (d instanceof Thermostat) {
			return super.createCompactView(
					DiplomatApplication.getInstance().getDataManager().getDeviceStore().getParentDevice((Thermostat) d), selectable);
		} else {
			return super.createCompactView((HubDevice) d, selectable);
		}
	}    
}
