package com.obberex.diplomat.activityedit;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.diplomat.adapters.DeviceListAdapter;
import com.obberex.diplomat.adapters.SingleClickListener;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.model.Protocol;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.DeviceReference;
import com.obberex.diplomat.models.Thermostat;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DeviceDisplay;
import com.obberex.diplomat.views.devices.DeviceViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment displays all of the devices in the activity, in their own individual states.
 * After changing individual states, the user can define, or grab, the active state, or
 * total combined state, of those devices. The user can then use the defined state to change
 * all of the devices to any other activity.
 *
 */
public class DefineSettingsFragment extends ActivityEditorFragment {


	/**
	 * Working copies of the devices, changed on this screen.
	 */
	List<Device> devices;

	/**
	 * Baseline copies used by revertDevices. This list and devices are filled in the same order,
	 * so index i refers to the same device in both.
	 */
	private List<Device>selectedDevices;

	private DeviceListAdapter deviceAdapter;

	private DeviceViewFactory deviceViewFactory;

	/**
	 * Opens the detail screen of a clicked device.
	 */
	private DeviceListClickListener deviceListClickListener=new DeviceListClickListener();

	/**
	 * The list of items passed in the constructor.
	 */
	private List<DeviceReference> sourceItems;

    /**
     * Passed on to DeviceDetailFragment so it shows matching wizard steps.
     */
    boolean initialized = false;

	public DefineSettingsFragment() {

	}

	/**
	 * Constructor that stores the source list, then delegates to the superclass constructor.
	 *
	 * @param activity The activity this class is editing.
	 * @param sourceItems The items to display initially.
	 * @param fromFragment The tag of the fragment that opened this one; also used as title.
	 * @param initialized Whether the fragment is shown as a wizard step.
	 */
	public DefineSettingsFragment(ActivityModel activity, List<DeviceReference> sourceItems, String fromFragment, boolean initialized) {
		super(activity);
        this.setHeaderVisible(false);
        // DefineSettingsClickListener replaces this title with a resource string right after
        // construction.
        this.setTitle(fromFragment);
		this.sourceItems = sourceItems;
        if(initialized) {
            this.initialized = initialized;
            setWizardMode(2);
            setCurrentStep(6);
            // Wizard step 6 of 8 here, while DeviceDetailFragment uses 6 of 7.
            setLastStep(8);
        } else {
            this.setWizardMode(1);
        }
	}


	/**
	 * Initialization that happens before creation of the views.
	 */
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);


		// Requires sourceItems from the four-argument constructor, or from the saved state when the
		// system re-creates the screen; the references are resolved to devices here.
		if (savedInstance != null)
			sourceItems = ((ActivityModel) savedInstance.getParcelable("sourceItems")).getDeviceReferences();
		deviceViewFactory = new DeviceViewFactory(this.getActivity());
		devices = new ArrayList<Device>();
		selectedDevices = new ArrayList<Device>();
		List<Device> itemsToChoose = new ArrayList<Device>();
		for (DeviceReference item : sourceItems){
            itemsToChoose.add(item.getDevice());
		}

		setDevices(itemsToChoose);
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The items are kept as an activity's devices, which the saved state can hold.
		ActivityModel items = new ActivityModel();
		for (DeviceReference item : sourceItems) {
			items.addActivityDevice(item.getState());
		}
		outState.putParcelable("sourceItems", items);
	}

	/**
	 * Creates the device view factory on first use.
	 */
	final DeviceViewFactory getDeviceViewFactory() {
		// onCreate already sets this field; this only covers calls made before onCreate.
		if( deviceViewFactory == null )
			deviceViewFactory = new DeviceViewFactory(getActivity());
		return deviceViewFactory;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Load the layout from the xml file using the inflater.
		View appView = inflater.inflate(R.layout.fragment_define_settings, container, false);

		//set up the buttons when they're clicked
		TextView grabButton = (TextView)appView.findViewById(R.id.button_definesettings_grab);
		grabButton.setOnClickListener(new GrabSettingsClickListener(this));


		TextView revertButton = (TextView)appView.findViewById(R.id.button_definesettings_revert);
		revertButton.setOnClickListener(new RevertSettingsClickListener(this));

		// The adapter is built over the working copies, never the baseline.
		deviceAdapter = new DeviceListAdapter(getActivity(), devices, false, false, deviceListClickListener, true, ConnectionType.LOCAL);

		ListView deviceListView = (ListView)appView.findViewById(R.id.list_definesettings_devices);
		deviceListView.setAdapter(deviceAdapter);


		Button testButton = ( Button )appView.findViewById(R.id.button_definesettings_test);
		testButton.setOnClickListener(new TestSettingsClickListener(this));


  		Button setButton = (Button) appView.findViewById(R.id.button_definesettings_set);
        Button saveButton = (Button) appView.findViewById(R.id.button_definesettings_save);
        // Existing activities get the save button, new ones the set button; only one of the two is
        // ever visible.
        if (model.isSaved()) {
            setButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
        } else {
            setButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
        }
		saveButton.setOnClickListener(new SaveSettingsClickListener(this));
		setButton.setOnClickListener(new ModeSelectionClickListener(this));
		return appView;
	}


	@Override
	public void onVisible()
	{
		super.onVisible();

		// Redraws the list after returning from a device's detail screen, whose changes may alter
		// a row. The click listener's state is reset as well.
		deviceAdapter.notifyDataSetChanged();

		deviceListClickListener.reset();
	}



	@Override
	public void onFragmentHidden() {
		super.onFragmentHidden();

	}

	public List<Device>getDevices() {
		return devices;
	}

	public void setDevices( List<Device> newDevices ){
		// Both lists are rebuilt together. Items that are neither HubDevice nor Thermostat are
		// dropped from both, e.g. three HubDevice inputs give three entries in each list.
		devices.clear();
		selectedDevices.clear();
		HubDevice selectedDeviceCopy;
		HubDevice deviceCopyCreated;

		Thermostat thermostatCopy;
		Thermostat thermostatCopyCreated;

		for (Device item : newDevices) {
			if (item instanceof HubDevice){
				// Keep a copy of the 'selected' device
				selectedDeviceCopy = ((HubDevice) item).copy();
			 	// Add device copy for use locally in screen changes.
				deviceCopyCreated = selectedDeviceCopy.copy();
				devices.add(deviceCopyCreated);
				selectedDevices.add(selectedDeviceCopy);
			}
			else if (item instanceof Thermostat){
				// Keep a copy of the 'selected' device
				thermostatCopy = ((Thermostat) item).duplicate();
				// Add device copy for use locally in screen changes.
				thermostatCopyCreated = thermostatCopy.duplicate();
				devices.add(thermostatCopyCreated);
				selectedDevices.add(thermostatCopy);
			}

		}
	}

	/**
	 * The ID must be non-null and present in the device store. Only HubDevice devices are added
	 * this way.
	 */
	public void addDevice(Integer deviceId) {
		HubDevice selectedDeviceCopy = getDiplomatApplication().getController()
				.getDeviceStore().getDevice(deviceId.intValue()).copy();
		// Add device copy for use locally in screen changes.
		HubDevice deviceCopyCreated = selectedDeviceCopy.copy();
		devices.add(deviceCopyCreated);
		selectedDevices.add(selectedDeviceCopy);
	}

	/**
	 * Reloads the devices from the source items.
	 */
	public void reloadDevices() {
		List<Device> selectedDeviceList = new ArrayList<Device>();

		for (DeviceReference item : sourceItems) {
			// Source types are stored as Protocol ordinals, so reordering that enum changes
			// which lookup is used. References of any other type are skipped.
			if (item.getSourceType() == Protocol.ZWAVE.ordinal()) {
                selectedDeviceList.add(getDiplomatApplication().getController().getDeviceStore().getZwaveDevice(item.getDeviceId()));
			} else if (item.getSourceType() == Protocol.DEVICESTATEDOC.ordinal()) {
                selectedDeviceList.add(getDiplomatApplication().getController().getDeviceStore().getDevice(item.getDeviceId()));
			}
		}

		setDevices(selectedDeviceList);

        // rebind with updated model
        if( deviceAdapter != null ) {
			// The adapter is null until onCreateView has run; then it is reloaded with the rebuilt
			// list.
			if (devices != null) {
				deviceAdapter.loadItems(devices);
				deviceAdapter.notifyDataSetChanged();

			}
        }

	}
	/**
	 * resets the list back to original devices
	 */
	public void revertDevices() {
		// Rebuilds the working list from fresh copies of the baseline, so the baseline stays
		// unchanged and can be reverted to again.
		devices.clear();
		Device item = null;
		for (Device selectedItem : selectedDevices){
			if (selectedItem instanceof  HubDevice){
				// Use a fresh copy of the 'selected' device
				item = ((HubDevice) selectedItem).copy();
			}
			else  if (selectedItem instanceof  Thermostat){
				// Use a fresh copy of the 'selected' device
				item = ((Thermostat) selectedItem).duplicate();
			}

			devices.add(item);
		}

		// Requires onCreateView to have run, since the adapter is created there.
		deviceAdapter.loadItems(devices);
		deviceAdapter.notifyDataSetChanged();

	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		devices.clear();
       selectedDevices.clear();
	}

	/**
	 * Starts the device detail fragment for the clicked device.
	 */
	class DeviceListClickListener extends SingleClickListener {

		@Override
		public void onSingleClick(View v) {
			Log.debug("Diplo/DLA/OCL","Device list item clicked.");
			Object tagHolder = v.getTag();
			// The row tag set by DeviceListAdapter gives the position; any other tag type makes
			// this cast throw.
			Integer position = ((DeviceListAdapter.ItemTag)tagHolder).position;
			final DeviceDisplay itemTouched = (DeviceDisplay)deviceAdapter.getItem(position);

            Device device = itemTouched.getDevice();
			// Opens the device of the touched row, passing on the wizard flag.
			DeviceDetailFragment deviceDetailFragment = new DeviceDetailFragment(model, getDiplomatApplication(), device, initialized);
			final String fragmentTag = deviceDetailFragment.getFragmentTag().toString();

			Log.debug("Diplo/TDF/OC","Fragment tag is: "+fragmentTag);

			final FragmentManager manager = getActivity().getSupportFragmentManager();
			manager.beginTransaction()
					.add(R.id.frame_content, deviceDetailFragment, fragmentTag)
					.addToBackStack(fragmentTag)
					.commit();
			// Committed at once so the detail screen is attached before the click returns.
			manager.executePendingTransactions();
		}
	}
}
