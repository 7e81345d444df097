/*
 * Provides minimal device views: a list row that shows only the device name, and a detail view
 * that sets the action bar subtitle to the device's room name. Both refresh on onUpdate, and the
 * row also fills its label as soon as its views are bound. The factory supplies no controller,
 * marks devices as writable, and reports them as neither supported nor visible.
 */
package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.obberex.diplomat.activities.AbstractNavDrawerActivity;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.managers.DataManager;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.Room;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.views.DeviceView;

/**
 * A factory to create views for the NameOnly DeviceModel.
 */
public class NameOnlyViewFactory extends BaseDeviceViewFactory {

    /**
     * Construct this NameOnlyViewFactory instance.
     * 
     * @param hostActivity
     *            The FragmentActivity that will contain views created by this
     *            factory.
     */
    public NameOnlyViewFactory(FragmentActivity hostActivity) {
        super(hostActivity);
    }

    @Override
    public DeviceView createListItemView(HubDevice device, ConnectionType connectionType) {
        return new NameOnlyListItemView(device);
    }

    @Override
    public DeviceView createView(HubDevice device, ConnectionType connectionType, boolean isSettings) {
        return new NameOnlyDetailView(device);
    }

    private class NameOnlyListItemView extends DeviceView {

        private TextView label;

        /**
         * Construct this NameOnlyListItemView instance.
         * 
         * @param device
         *            The NameOnly DeviceModel to use for this
         *            NameOnlyListItemView instance.
         */
        public NameOnlyListItemView(Device device) {
            super(device, new String[] { "name", "roomID" },
                    R.layout.device_listitem_name_only, true);

            // The device must be a HubDevice, or this cast throws.
            setDeviceTypeId(getDeviceTypeId((HubDevice) device));
        }

        @Override
        public void bindViews() {
            super.bindViews();

            this.label = (TextView) getView().findViewById(R.id.label_listitem_device_title);

            // Fills the label as soon as it is found, and onUpdate keeps it current after that.
            updateLabel();
        }

        @Override
        public void onUpdate() {
            super.onUpdate();
            updateLabel();
        }

        private void updateLabel() {
            // The label may be missing from the layout, or not yet bound when onUpdate runs, so it
            // is checked first.
            if (this.label != null) {
                this.label.setText(this.getModel().getString("name"));
            }
        }
    }

    @Override
    public DeviceController createController(Device device,
            ConnectionType connectionType) {
        // These devices have no controller; callers get null.
        return null;
    }

    @Override
    public boolean isReadOnly(HubDevice deviceModel) {
        return false;
    }

    private class NameOnlyDetailView extends DeviceView {
        
        public NameOnlyDetailView(Device device) {
            super(device, new String[] { "name", "roomID" },
                    R.layout.device_detail_name_only);

        }

        @Override
        public void onUpdate() {
            super.onUpdate();
            // A device without a room (or whose room is gone) shows none.
            Room room 
            = DataManager.getInstance().getRooms().findById(((HubDevice) this.getModel()).getRoomId());
            
            // The host activity must be an AbstractNavDrawerActivity, or this cast throws.
            AbstractNavDrawerActivity navDrawerActivity = (AbstractNavDrawerActivity) NameOnlyViewFactory.this.getActivity();
    		navDrawerActivity.getSupportActionBar().setSubtitle(room != null ? room.getName() : null);
        }

    }

	@Override
	public boolean isDeviceVisible(HubDevice deviceModel) {
		return false;
	}

	@Override
	public boolean isDeviceSupported(HubDevice model) {
		// Reports these devices as unsupported and invisible, while still building views for them
		// when asked.
		return false;
	}
}
