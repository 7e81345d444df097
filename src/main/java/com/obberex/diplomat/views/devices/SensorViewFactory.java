/*
 * Builds the list and detail views for hub sensors and alarms, and the controllers that drive
 * them. Both create methods first pick an active caption and an inactive caption. The choice comes
 * from the device type, falling back to the subcategory, and the captions are handed to a view
 * item. The items share one state rule in SensorStateItem: a multiSensorState attribute, when
 * present, decides whether the sensor is active and supplies its own caption; otherwise a numeric
 * value of 100 means active. The detail item adds a battery indicator and a subcategory image, and
 * for tamper sensors only a reset banner wired to a TamperResetListener.
 */
package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.controllers.devices.local.LocalDeviceController;
import com.obberex.diplomat.controllers.devices.cloud.CloudOutletController;
import com.obberex.diplomat.model.Category;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.model.DeviceSubcategory;
import com.obberex.diplomat.model.DeviceType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DeviceView;
import com.obberex.diplomat.views.status.StatusIndicators;

import org.json.JSONArray;
import org.json.JSONObject;

public class SensorViewFactory extends BaseDeviceViewFactory {
    public SensorViewFactory(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Callback for a user action on a sensor; the detail item holds one only for tamper sensors,
     * where it performs the reset.
     */
    interface SensorActionListener {
        void onAction(Device device);
    }

    /**
     * Base item that turns the sensor model into a caption and a two-level background drawable on
     * the sensor_state text view.
     */
    private class SensorStateItem extends DeviceView {

        /**
         * Captions chosen by the factory at construction; they stay fixed when the device's state
         * changes.
         */
        private String activeText, inactiveText;
        /**
         * Last computed state, read by updateView and by the detail item's reset banner; each
         * refresh recomputes it.
         */
        protected boolean isActive;
        protected TextView stateText;

        public SensorStateItem(Device device, String[] keys, int layout, String activeText, String inactiveText) {
            super(device, keys, layout);
            this.activeText=activeText;
            this.inactiveText=inactiveText;
        }

        @Override
        public void bindViews() {
            // stateText must be found before refresh, since both update paths return early while
            // it is null.
            stateText=(TextView)getView().findViewById(R.id.sensor_state);
            // Refreshing right away makes a newly bound view show the current state rather than
            // the layout's default text.
            this.refresh();
        }


        // Multi-state sensors carry their own state list; others are active at value 100
        @Override
        public void refresh() {
            // A null result means the device has no multi-state data and selects the plain-value
            // path below.
            JSONObject mss=(JSONObject) ((HubDevice) this.model).getAttributes().findValue(new String[]{"multiSensorState"});

            if (mss!=null) {
                // Any value other than the exact string "Normal" counts as active.
                isActive=!mss.optString("value").equals("Normal");
                // updateView must run first: it writes the generic caption, which
                // updateMultiSensorState then overwrites with the matching displayMsg.
                updateView();
                updateMultiSensorState();

            }
            else {
                // Only the exact value 100 is active; 0, 99 or any other number shows the inactive
                // caption.
                isActive=((HubDevice)getModel()).getIntAttribute("value")==100;
                updateView();
            }
        }

        protected void updateMultiSensorState() {
            // Enumerate the available states
            JSONObject mss=(JSONObject) ((HubDevice) this.model).getAttributes().findValue(new String[]{"multiSensorState"});

            // Returns before touching mss, so an unbound item does nothing; refresh calls this
            // only after finding a non-null multiSensorState.
            if (stateText==null) return;
            String val=mss.optString("value");
            JSONArray available=mss.optJSONArray("available");
            // Level 0 for "Normal" and 1 otherwise, matching the levels updateView sets from
            // isActive.
            stateText.getBackground().setLevel(val.equals("Normal")?0:1);

            // Shows the displayMsg of the entry whose value equals the current one. With no match
            // the active or inactive text stays; with several matches the last one wins.
            for (int i=0; i<available.length(); i++) {
                JSONObject state=available.optJSONObject(i);
                if (state.optString("value").equals(val)) {
                    stateText.setText(state.optString("displayMsg"));
                }
            }
        }

        protected void updateView() {
            if (stateText==null) return;
            // Level 1 on the caption's background drawable marks active and level 0 marks
            // inactive.
            stateText.setText(this.isActive ? this.activeText : this.inactiveText);
            stateText.getBackground().setLevel(this.isActive?1:0);
        }

    }


    /**
     * List-row variant whose bindViews and updateView only delegate, so it differs from the base
     * item by its type id and its icon.
     */
    private class SensorListItem extends SensorStateItem {

        public SensorListItem(Device device, String[] keys, int layout, String activeText, String inactiveText) {
            super(device, keys, layout, activeText, inactiveText);

            // The device is cast to HubDevice here, so list items must be built from hub devices,
            // as createListItemView does.
            setDeviceTypeId(getDeviceTypeId((HubDevice)device));
        }

        @Override
        public void bindViews() {
            super.bindViews();
        }

        @Override
        protected void updateView() {
            super.updateView();
        }

        // List icon for the sensor's subcategory
        public int getIconResource() {
            DeviceSubcategory subcategory=getSubCategory(this.getModel());

            // Starts at the tilt icon, which the Tilt and Tamper cases keep by breaking without
            // assigning.
            int result = R.drawable.icn03tilt_01_ph;
            switch(subcategory) {
                // An unknown subcategory falls back to an icon chosen from the category instead.
                case Unknown_Subcategory:
                    result=getCategoryIconResource();
                    break;
                case Sensor_Motion_Subcategory:
                    result=R.drawable.icn03motion_01_ph;
                    break;
                case Sensor_Door_Switch_Subcategory:
                    result=R.drawable.icn03doorsensor_01_ph;
                    break;
                case Sensor_Window_Subcategory:
                    result=R.drawable.icn03windowsensor_01_ph;
                    break;
                case Sensor_Doorbell_Subcategory:
                    result=R.drawable.icn03doorbell_01_ph;
                    break;
                case Alarm_Smoke_Detector_Subcategory:
                    result=R.drawable.icn03warningfire_01_ph;
                    break;
                case Alarm_Smoke_Detector_CO_Subcategory:
                    result=R.drawable.icn03warningco_01_ph;
                    break;
                case Sensor_Water_Subcategory:
                    result=R.drawable.icn03warningwater_01_ph;
                    break;
                case Sensor_Tilt_Subcategory:
                case Sensor_Tamper_Subcategory:
                    break;
                // Any other subcategory gets the generic sensor icon.
                default:
                    result=R.drawable.icn03sensor_01_ph;
                    break;
            }
            return result;
        }
    }

    // Detailed view
    class SensorDetailItem extends SensorStateItem {

        /**
         * Found in bindViews; a null battery view makes StatusIndicators skip its update, and
         * updateView checks sensorImage before use.
         */
        private ImageView batteryIcon, sensorImage;
        private TextView batteryText;
        private LinearLayout resetBanner;
        /**
         * Non-null only for tamper sensors (see createView); it decides whether the reset banner
         * is wired and shown.
         */
        SensorActionListener resetListener;

        public SensorDetailItem(Device device, String[] keys, int layout, String activeText, String inactiveText, SensorActionListener resetListener) {
            super(device, keys, layout, activeText, inactiveText);
            this.resetListener=resetListener;
        }

        @Override
        public void bindViews() {


            // These lookups come before super.bindViews because that call refreshes, which
            // dispatches to this class's updateView and needs these views already found.
            resetBanner=(LinearLayout)getView().findViewById(R.id.banner_sensor_reset);
            batteryIcon=(ImageView)getView().findViewById(R.id.sensor_battery_indicator);
            batteryText=(TextView)getView().findViewById(R.id.sensor_battery_indicator_text);
            sensorImage=(ImageView)getView().findViewById(R.id.sensor_image);

            // The click handler is attached only when the layout has the banner and a reset
            // listener was supplied.
            if (resetBanner!=null&&resetListener!=null) {
                resetBanner.setOnClickListener(new ResetBannerClickListener(this));
            }

            super.bindViews();
            this.refresh();
        }

        /**
         * Used for an unknown subcategory: the Alarm category gets the alarm icon, and every other
         * category gets the generic sensor icon.
         */
        private int getAlarmIconResource() {
            Category cat= Category.fromValue(((HubDevice)this.getModel()).getCategoryId());
            int result=R.drawable.icn05sensor_01_ph;
            switch(cat) {
                case Alarm:
                    result=R.drawable.icn05alarm_01_ph;
                    break;
            }
            return result;
        }

        private int getSubcategoryIconResource() {
            DeviceSubcategory subcategory=getSubCategory(this.getModel());

            // Same mapping as the list icon but with the icn05 drawables; Tilt and Tamper keep
            // this initial tilt image.
            int result = R.drawable.icn05tiltsensor_01_ph;
            switch(subcategory) {
                case Unknown_Subcategory:
                    // An unknown subcategory defers to the category through getAlarmIconResource.
                    result=getAlarmIconResource();
                    break;
                case Sensor_Motion_Subcategory:
                    result=R.drawable.icn05motion_01_ph;
                    break;
                case Sensor_Door_Switch_Subcategory:
                    result=R.drawable.icn05doorsensor_01_ph;
                    break;
                case Sensor_Window_Subcategory:
                    result=R.drawable.icn05windowsensor_01_ph;
                    break;
                case Sensor_Doorbell_Subcategory:
                    result=R.drawable.icn05doorbell_01_ph;
                    break;
                case Alarm_Smoke_Detector_Subcategory:
                    result=R.drawable.icn05warningfire_01_ph;
                    break;
                case Alarm_Smoke_Detector_CO_Subcategory:
                    result=R.drawable.icn05warningco_01_ph;
                    break;
                case Sensor_Water_Subcategory:
                    result=R.drawable.icn05watersensor_01_ph;
                    break;
                case Sensor_Tilt_Subcategory:
                case Sensor_Tamper_Subcategory:
                    break;
                default:
                    result=R.drawable.icn05sensor_01_ph;
                    break;
            }
            return result;
        }

        @Override
        protected void updateView() {
            super.updateView();
            // Battery state is refreshed on every update, reading the session's cached copy of the
            // device when one exists.
            StatusIndicators.updateBatteryIndicator((HubDevice)getModel(), batteryIcon, batteryText);
            if (sensorImage!=null) {
                sensorImage.setImageResource(getSubcategoryIconResource());
            }

            // The reset banner shows only while the sensor is active, such as a tamper sensor in
            // its tampered state, and is hidden once it turns inactive.
            if (resetListener!=null) {
                resetBanner.setVisibility(this.isActive?View.VISIBLE:View.GONE);
            }
        }


    }

    @Override
    public DeviceView createListItemView(HubDevice model,
            ConnectionType connectionType) {
        // Captions are resolved once here, so a change of device type or subcategory needs a new
        // item.
        String activeText=this.getActiveStateText(model);
        String inactiveText=this.getInactiveStateText(model);

        // The list item gets the keys name, categoryID and value together with the list-row
        // layout.
        DeviceView view = new SensorListItem (
                model,
                new String[]{"name", "categoryID", "value"},
                R.layout.device_listitem_sensor,
                activeText,
                inactiveText);

        return view;
    }

    /**
     * Device type is checked first, and only types without their own case fall back to the
     * subcategory. For example, a device of another type with the tilt subcategory gets "Tilted",
     * and anything unmatched gets "Active".
     */
    private String getActiveStateText(HubDevice model) {
        String result;

        DeviceType deviceType=model.getDeviceType();
        switch(deviceType) {
            case Garage:
                result="Open";
                break;
            case DeviceDoorSensor:
                result="Open";
                break;
            case DeviceMotionSensor:
                result="Motion Detected";
                break;
            case DeviceTamperSensor:
                // Tamper captions come from string resources through the application instance,
                // unlike the literal captions around them.
                result= DiplomatApplication.getInstance().getResources().getString(R.string.state_tampered);
                break;
            case DeviceGasSensor:
                result="Gas Detected";
                break;
            case WaterSensor:
                result="Water Detected";
                break;
            default:
                DeviceSubcategory subcategory=DeviceSubcategory.fromValue(model.getSubcategoryId());
                switch(subcategory) {
                    case Sensor_Door_Switch_Subcategory:
                        result="Open";
                        break;
                    case Sensor_Window_Subcategory:
                        result="Open";
                        break;
                    case Sensor_Motion_Subcategory:
                        result="Motion Detected";
                        break;
                    case Sensor_Tilt_Subcategory:
                        result="Tilted";
                        break;
                    case Sensor_Water_Subcategory:
                        result="Water Detected";
                        break;
                    default:
                        result="Active";
                        break;
                }
                break;
        }
        return result;
    }

    /**
     * Mirrors getActiveStateText case by case; an unmatched subcategory gets "Monitoring", paired
     * with "Active".
     */
    private String getInactiveStateText(HubDevice model) {
        String result;
        DeviceType deviceType=model.getDeviceType();
        switch(deviceType) {
            case Garage:
                result="Closed";
                break;
            case DeviceDoorSensor:
                result="Closed";
                break;
            case DeviceMotionSensor:
                result="No Motion";
                break;
            case DeviceTamperSensor:
                result= DiplomatApplication.getInstance().getResources().getString(R.string.state_normal);
                break;
            case DeviceGasSensor:
                result="Monitoring";
                break;
            case WaterSensor:
                result="Dry";
                break;
            default:
                DeviceSubcategory subcategory=DeviceSubcategory.fromValue(model.getSubcategoryId());
                switch(subcategory) {
                    case Sensor_Door_Switch_Subcategory:
                        result="Closed";
                        break;
                    case Sensor_Window_Subcategory:
                        result="Closed";
                        break;
                    case Sensor_Motion_Subcategory:
                        result="No Motion";
                        break;
                    case Sensor_Tilt_Subcategory:
                        result="Normal";
                        break;
                    case Sensor_Water_Subcategory:
                        result="Dry";
                        break;
                    default:
                        result="Monitoring";
                        break;
                }
                break;
        }
        return result;
    }

    @Override
    public DeviceView createView(HubDevice model, ConnectionType connectionType, boolean isSettings) {

        String activeText=this.getActiveStateText(model);
        String inactiveText=this.getInactiveStateText(model);
        SensorActionListener listener = null;
        // Only tamper sensors get a reset listener, which makes the detail item wire and show its
        // reset banner.
        if (model.getDeviceType()==DeviceType.DeviceTamperSensor) {
            listener = new TamperResetListener(this, connectionType);
        }


        // Same keys as the list item but with the detail layout.
        DeviceView view = new SensorDetailItem (
                model,
                new String[]{"name", "categoryID", "value"},
                R.layout.device_detail_sensor,
                activeText,
                inactiveText,
                listener);

        return view;
    }

    /**
     * Every sensor is reported as writable, supported and visible, whatever the model holds.
     */
    @Override
    public boolean isReadOnly(HubDevice model) {
        return false;
    }

    @Override
    public boolean isDeviceSupported(HubDevice model) {
        return true;
    }

    @Override
    public boolean isDeviceVisible(HubDevice model) {
        return true;
    }

    @Override
    public DeviceController createController(Device device, ConnectionType mode) {
        DeviceController controller=null;
        // LOCAL connections get a local controller, and every other mode gets
        // CloudOutletController; TamperResetListener casts whichever one is returned to
        // DeviceCommandHandler.
        switch(mode) {
            case LOCAL:
                controller=new LocalDeviceController(device, mode);
                break;
            default:
                controller=new CloudOutletController(device, mode);
                break;
        }
        return controller;
    }

}
