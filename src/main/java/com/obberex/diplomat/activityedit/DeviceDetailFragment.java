/*
 * Shows one device's controls inside the activity editor. The constructor keeps the model, the
 * application and the device, and takes the title from the device's name and the subtitle from its
 * room. onCreateView adds a thin wizard-step bar and the display view that DeviceViewFactory
 * builds for the device. That display view's updates run only while the fragment is visible:
 * onVisible starts them, while onFragmentHidden and onDestroyView stop them.
 */
package com.obberex.diplomat.activityedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.Room;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DeviceDisplay;
import com.obberex.diplomat.views.devices.DeviceViewFactory;
import lib.zonoff.diplomat.accessories.DimensionUtils;

/**
 * Show details of an individual device.
 * Allows the user to set state on the device.
 */
public class DeviceDetailFragment extends ActivityEditorFragment {

    /**
     * Constructor that uses the device name as title and its room name as subtitle.
     *
     * @param activity The activity being edited.
     * @param application The application used to look up the device's room.
     * @param device The device to show.
     * @param initialized Whether the fragment is shown as a wizard step.
     */
    public DeviceDetailFragment(ActivityModel activity, DiplomatApplication application, Device device, boolean initialized) {
        super(activity);

        diplomatApplication = application;
        this.device = device;

        setMaxSteps(-1);

        // The "name" property is cast to CharSequence, so it must hold a text value or be null.
        setTitle((CharSequence)this.device.getProperty("name"));
        Integer roomId = this.device.getIntProperty("roomID");
        Room deviceRoom = null;
        // The room is looked up only when the device has a roomID.
        if(roomId != null)
            deviceRoom = application.getController().getModel().getRooms().findById(roomId);

        // No roomID gives a null subtitle, and a known room gives its name. An ID with no matching
        // room leaves the subtitle unchanged.
        if(roomId == null)
            setSubtitle(null);
        else if(deviceRoom != null)
            setSubtitle(deviceRoom.getName());

        // As a wizard step, the screen shows step 6 with 7 as the last step. Otherwise it uses
        // wizard mode 1, as the configure screen does.
        if(initialized) {

            setWizardMode(2);
            setCurrentStep(6);
            setLastStep(7);
        } else {
            setWizardMode(1);
        }
    }

    private DeviceViewFactory deviceViewFactory = null;
    private DeviceDisplay deviceView = null;
    protected DiplomatApplication diplomatApplication = null;
    protected Device device;

    /**
     * Leaves device and application null, so onCreateView then adds only the layout and the step
     * bar.
     */
    public DeviceDetailFragment() {
    }


    /**
     * Inflates the layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final RelativeLayout rootView = (RelativeLayout)inflater.inflate(R.layout.fragment_devicedetail, container, false);

        final LinearLayout stepLayout = (LinearLayout)inflater.inflate(R.layout.component_wizard_steps, container, false);
        // The step bar fills the width and is 4 dp tall, converted to pixels for the current
        // screen density.
        final LinearLayout.LayoutParams stepLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DimensionUtils.dpToPx(4, inflater.getContext())
        );
        stepLayout.setLayoutParams(stepLayoutParams);
        // Added after the inflated layout, so it becomes the last child of the root at this point.
        rootView.addView(stepLayout);

        View applyButton = rootView.findViewById(R.id.device_detail_btn_apply);
        // The apply button is hidden on this screen.
        applyButton.setVisibility(View.GONE);

        // Created once per fragment instance and reused if the view is created again.
        if(  deviceViewFactory == null )
            deviceViewFactory = new DeviceViewFactory(getActivity());

        if( device != null )
        {
            // When the factory returns null for this device, no device view is added and
            // deviceView keeps its previous value.
            final DeviceDisplay deviceView = deviceViewFactory.createDisplayView(device, ConnectionType.LOCAL);
            if( deviceView != null )
            {
                deviceView.inflate(inflater, container);
                this.deviceView = deviceView;
                rootView.addView(this.deviceView.getView());
            }
        }

         return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The room menu items are hidden while a device is shown.
        menu.findItem(R.id.menu_add_room).setVisible(false);
        menu.findItem(R.id.menu_reorder_rooms).setVisible(false);
    }

    @Override
    public void onFragmentHidden() {
        super.onFragmentHidden();
        // Stops the display view's updates whenever the fragment is hidden; they start again in
        // onVisible.
        if( deviceView != null )
            deviceView.stopUpdates();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if( deviceView != null )
            deviceView.startUpdates();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates also stop when the view is torn down.
        if( deviceView != null )
            deviceView.stopUpdates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
