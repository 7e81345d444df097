/*
 * Lists the current hub's devices in a multiple-choice list and keeps the checked ones in
 * selectedDevices. Every HubDevice is listed except the sunrise/sunset service, and the devices
 * the model already references start checked. selectedDevices is rebuilt from the checked rows
 * once when the view is built and again after every tap. The Next button gets a
 * DefineSettingsClickListener bound to this fragment.
 */
package com.obberex.diplomat.activityedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.model.DeviceType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.DeviceReference;
import com.obberex.diplomat.staples.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Step 5 of the editor: the user checks the devices the activity sets (the activity's devices
 * come checked); Next defines their settings.
 */
public class DeviceSelectionFragment extends ActivityEditorFragment {
	/**
	 * The checked devices, in list order.
	 */
	List<HubDevice> selectedDevices = new ArrayList<HubDevice>();

	/**
	 * Whether the screen is a step of the creation wizard.
	 */
	boolean initialized;

	/**
	 * Tag of the screen that opened this one, which the constructor also sets as the title.
	 */
	private String fromFragment;

	/**
	 * The no-argument constructor leaves fromFragment null and initialized false.
	 */
	public DeviceSelectionFragment() {
	}

	public DeviceSelectionFragment(ActivityModel activity, String fromFragment, boolean initialized) {
		super(activity);
		this.fromFragment = fromFragment;
		this.initialized = initialized;
		setTitle(fromFragment);
		// In the wizard the screen is step 5 of 8 in mode 2. Otherwise it uses mode 1 and sets no
		// step values.
		if (initialized) {
			setWizardMode(2);
			setCurrentStep(5);
			setStepCount(8);
		} else {
			setWizardMode(1);
		}
	}

	/**
	 * The tag of the screen that opened this one.
	 */
	String getFromFragment() {
		return fromFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_device_selection, container, false);
		final ListView list = (ListView) view.findViewById(R.id.list_deviceselection_devices);
		final List<HubDevice> devices = new ArrayList<HubDevice>();
		for (Device d : getApp().getDataManager().getDeviceStore().getDevices()) {
			if (d instanceof HubDevice && ((HubDevice) d).getDeviceType() != DeviceType.DeviceSunriseSunsetService) {
				devices.add((HubDevice) d);
			}
		}
		list.setAdapter(new ArrayAdapter<HubDevice>(getActivity(), android.R.layout.simple_list_item_multiple_choice, devices));
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// The activity's devices come checked, in the states it gives them.
		for (DeviceReference reference : model.getDeviceReferences()) {
			// indexOf matches by equals against the data manager's device for the referenced id. A
			// referenced device that is not in the list, such as the filtered service, gives -1
			// and is skipped.
			int i = devices.indexOf(getApp().getDataManager().getDeviceById(reference.getDeviceId()));
			if (i >= 0) {
				// The adapter reads this same list, so the row and later selections use the
				// reference's own device object in place of the store's.
				devices.set(i, (HubDevice) reference.getDevice());
				list.setItemChecked(i, true);
			}
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				selectDevices(list, devices);
			}
		});
		// Fills selectedDevices from the pre-checked rows, so Next has a selection even if no row
		// is tapped.
		selectDevices(list, devices);
		view.findViewById(R.id.button_deviceselection_next).setOnClickListener(new DefineSettingsClickListener(this));
		return view;
	}

	private void selectDevices(ListView list, List<HubDevice> devices) {
		// Rebuilt from scratch on each call, which relies on the positions in devices lining up
		// with the list's positions. With no rows it ends empty.
		selectedDevices.clear();
		for (int i = 0; i < devices.size(); i++) {
			if (list.isItemChecked(i)) {
				selectedDevices.add(devices.get(i));
			}
		}
	}
}
