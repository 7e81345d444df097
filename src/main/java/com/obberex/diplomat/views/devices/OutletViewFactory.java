/*
 * Builds list and detail views and their controllers for on/off devices such as outlets, lights,
 * appliances and fans. Controllers are local for LOCAL connections and cloud otherwise. Both kinds
 * of view are the same OutletItemView; a flag picks the detail layout and the larger icon set.
 * Through OutletCheckedListener, the view's on/off radio group sends turn-on or turn-off commands.
 * refresh sets the group and icon from the model while updatingFromCode is raised, so those
 * changes are not sent back as commands.
 */
package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.controllers.devices.base.DeviceCommandHandler;
import com.obberex.diplomat.controllers.devices.local.LocalDeviceController;
import com.obberex.diplomat.controllers.devices.cloud.CloudOutletController;
import com.obberex.diplomat.model.Category;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DeviceView;

/** A view factory for creating device views for classes that support outlet-like functionality */
public class OutletViewFactory extends BaseDeviceViewFactory {
    public OutletViewFactory(FragmentActivity context) {
        super(context);
    }

    @Override
    public DeviceController createController(Device model, ConnectionType connType) {
        DeviceController controller = null;
        switch (connType) {
            case LOCAL: {
                controller = new LocalDeviceController(model,connType);
                break;
            }
            default: {
                controller = new CloudOutletController(model,connType);
                break;
            }
        }
        return controller;
    }

    private DeviceView createOutletView(HubDevice model, ConnectionType type, boolean useAltIcons) {
        // Determine device type
        DeviceCommandHandler handler = (DeviceCommandHandler)createController(model, type);
        // Instantiate view
        int layout = useAltIcons?R.layout.device_detail_outlet:R.layout.device_listitem_outlet;
        DeviceView deviceView = new OutletItemView(useAltIcons,model,new String[]{"name","categoryID","value","deviceStateDoc"},layout,handler);
        return deviceView;
    }

    @Override
    public DeviceView createListItemView(HubDevice model, ConnectionType type) {
        return createOutletView(model,type,false);
    }

    @Override
    public DeviceView createView(HubDevice model, ConnectionType type, boolean isSettings) {
        // isSettings is not consulted. This always builds the detail layout.
        return createOutletView(model,type,true);
    }

    @Override
    public boolean isReadOnly(HubDevice model) {
        return false;
    }

    @Override
    public boolean isDeviceSupported(HubDevice device) {
        return true;
    }

    @Override
    public boolean isDeviceVisible(HubDevice device) {
        return true;
    }

    class OutletItemView extends DeviceView {
        private int offIconRes;
        private int onIconRes;
        private ImageView stateIcon;
        private RadioGroup outletRadioGroup;
        private boolean useAltIcons = false;
        /**
         * Raised by refresh around each programmatic check so that OutletCheckedListener skips the
         * change. It is package-visible for that listener.
         */
        boolean updatingFromCode = false;

        private DeviceCommandHandler controller;

        public OutletItemView(boolean useAltIcons, HubDevice model,String[] propNames, int layoutId, DeviceCommandHandler controller) {
            super(model, propNames, layoutId);
            this.useAltIcons = useAltIcons;
            this.controller = controller;
            // Icons are loaded here and reloaded on each refresh, so a changed category picks up
            // its new icons.
            Category category = Category.fromId(model.getCategoryId());
            loadIcons(category);
        }

        private void loadIcons(Category category) {
            // Set on/off icons
            switch(category) {
                case Outlet: {
                    // Outlets are split by subcategory: power strips get strip icons, and every
                    // other subcategory gets plain outlet icons.
                    switch(BaseDeviceViewFactory.getSubCategory(getModel())) {
                        case Power_Strip_Subcategory: {
                            onIconRes = useAltIcons?R.drawable.icn05powerstrip_01_ph:R.drawable.icn03powerstrip_01_ph;
                            offIconRes = useAltIcons?R.drawable.icn05powerstrip_00_ph:R.drawable.icn03powerstrip_00_ph;
                            break;
                        }
                        default: {
                            onIconRes = useAltIcons?R.drawable.icn05outlet_01_ph:R.drawable.icn03outlet_01_ph;
                            offIconRes = useAltIcons?R.drawable.icn05outlet_00_ph:R.drawable.icn03outlet_00_ph;
                            break;
                        }
                    }
                    break;
                }
                case Light: {
                    onIconRes = useAltIcons?R.drawable.icn05lighton_01_ph:R.drawable.icn03lighton_01_ph;
                    offIconRes = useAltIcons?R.drawable.icn05lightoff_00_ph:R.drawable.icn03lightoff_00_ph;
                    break;
                }
                case Appliance: {
                    onIconRes = useAltIcons?R.drawable.icn05appliance_01_ph:R.drawable.icn03appliance_01_ph;
                    offIconRes = useAltIcons?R.drawable.icn05appliance_00_ph:R.drawable.icn03appliance_00_ph;
                    break;
                }
                case Fan: {
                    onIconRes = useAltIcons?R.drawable.icn05fan_01_ph:R.drawable.icn03fan_01_ph;
                    offIconRes = useAltIcons?R.drawable.icn05fan_00_ph:R.drawable.icn03fan_00_ph;
                    break;
                }
                // Other categories leave both icon ids unchanged: 0 at construction, or the
                // previous ones on a reload.
                default: {

                }
            }
        }

        @Override
        public void bindViews() {
            // Bind icon views
            stateIcon = (ImageView) rootView.findViewById(R.id.on_off_imageview);
            // Falls back to the list-item icon id when the on/off image id is absent from the
            // layout.
            if(stateIcon == null) stateIcon = (ImageView)rootView.findViewById(R.id.image_listitem_device_icon);
            // Bind on/off radio view
            outletRadioGroup = (RadioGroup) rootView.findViewById(R.id.group_on_off_radiogroup);
            // Add listener to radio group
            // Both layouts must contain the radio group, since it is used without a null check.
            outletRadioGroup.setOnCheckedChangeListener(new OutletCheckedListener(this));
            refresh();
        }

        @Override
        public void refresh() {
            // Get value
            Integer value = (Integer) deviceModel.getProperty("value");
            // The powerState string from the state document takes precedence over the numeric
            // value.
            String stateString = (String) (((HubDevice) deviceModel).getStateDoc().getValue(new String[]{"powerState"}));
            Category category = Category.fromId(((HubDevice)getModel()).getCategoryId());
            loadIcons(category);

            // Use the state string if present, otherwise fall back to the numeric value.
            if (stateString == null) {
                // With no state string, 0 means off and 100 means on; any other value, such as 50,
                // leaves the group and icon as they were.
                if (value.intValue() == 0) {
                    // The flag must be raised before check(), because RadioGroup calls its change
                    // listener synchronously during check().
                    this.updatingFromCode = true;
                    outletRadioGroup.check(R.id.off);
                    stateIcon.setImageResource(offIconRes);
                    this.updatingFromCode = false;
                } else if (value.intValue() == 100) {
                    this.updatingFromCode = true;
                    outletRadioGroup.check(R.id.on);
                    stateIcon.setImageResource(onIconRes);
                    this.updatingFromCode = false;
                }
            } else {
                // Only the exact string "off" counts as off; any other string, such as "on", shows
                // the on state.
                if (stateString.equals("off")) {
                    this.updatingFromCode = true;
                    outletRadioGroup.check(R.id.off);
                    stateIcon.setImageResource(offIconRes);
                    this.updatingFromCode = false;
                } else {
                    this.updatingFromCode = true;
                    outletRadioGroup.check(R.id.on);
                    stateIcon.setImageResource(onIconRes);
                    this.updatingFromCode = false;
                }
            }
        }

        /**
         * Commands are sent without a callback, so nothing refreshes the view from here; the radio
         * group already shows the user's choice.
         */
        void switchOutlet(boolean onCheck) {
            if (onCheck) {
                // Then turn on
                controller.turnOn(null);
            } else {
                // Otherwise turn off
                controller.turnOff(null);
            }
        }
    }
}
