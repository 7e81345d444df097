/*
 * Shows the devices a mode adjusts, looked up by the mode id passed through newInstance and kept
 * across re-creation in the saved state. Each time the fragment becomes visible, refreshList
 * merges the mode's current device states into modeDevices and rebuilds the list adapter. It then
 * switches between the list with a save button and an empty-state text. modeDevices is kept
 * between refreshes, so device objects already shown stay in place while new ones from the mode
 * are appended.
 */
package com.obberex.diplomat.modedetails;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.adapters.DeviceListAdapter;
import com.obberex.diplomat.adapters.SingleClickListener;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.ModeDeviceState;
import com.obberex.diplomat.models.Thermostat;
import com.obberex.diplomat.models.TriggerStore;
import com.obberex.diplomat.staples.R;

import java.util.ArrayList;
import java.util.List;

public class DevicesAdjustedByModeFragment extends SetupStepFragment {

	private DeviceListAdapter adapter;
	MainActivity activity;
	private ListView deviceList;
	private Button saveButton;

	private static final String MODE_ID_KEY = "modeID";
	int modeId;
	TriggerStore mode;
	private TextView noDeviceText;
	List<Device> modeDevices;
	List<ModeDeviceState> deviceItems;
	FragmentManager fragmentManager;
    public static final String FRAGMENT_TAG = "FRG_DABMF";

	/**
	 * Kept as a field so onVisible can reset the same listener before each refresh.
	 */
	private SingleClickListener deviceClickListener = new DeviceDetailsClickListener(DevicesAdjustedByModeFragment.this);

	ResultCallback saveCallback = new SaveModeCallback(DevicesAdjustedByModeFragment.this);

    public static DevicesAdjustedByModeFragment newInstance(int modeId) {
        DevicesAdjustedByModeFragment fragment = new DevicesAdjustedByModeFragment();
        Bundle args = new Bundle();
        args.putInt(MODE_ID_KEY, modeId);
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);
		// The host must be a MainActivity, or this cast throws; the activity is also what the list
		// adapter is built with.
		activity = (MainActivity) act;
		fragmentManager = activity.getSupportFragmentManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle state = null;
		// Saved state wins over the arguments; with neither, modeId stays 0.
		if (savedInstanceState == null) {
			if (getArguments() != null)
				state = getArguments();
		} else
			state = savedInstanceState;
		if (state != null)
			modeId = state.getInt(MODE_ID_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		mode = getApp().getConnection().getController().getModeManager().getMode(modeId);
		View view = inflater.inflate(
				R.layout.devices_adjusted_by_mode, container, false);

		noDeviceText = (TextView) view.findViewById(R.id.no_device_text);
		saveButton = (Button) view
				.findViewById(R.id.right_button_save_devices_state);
		deviceList = (ListView) view
				.findViewById(R.id.devices_adjusted_by_mode_list);

		((Button) view.findViewById(R.id.left_button_edit_devices_list))
				.setOnClickListener(new AddDevicesClickListener(DevicesAdjustedByModeFragment.this));
		return view;
	}

	/**
	 * Merges mode.getDeviceStates() into modeDevices. Example: modeDevices holds hub H1 and
	 * thermostats T1 and T2, and the mode holds H1, a thermostat with T1's id and hub H2. H1 is
	 * found by equals and kept; T1 matches by id and its match is taken out of the new list; T2
	 * has no match and is dropped. The rest of the new list, H1 and H2, is appended unless already
	 * present, giving H1, T1, H2.
	 */
	private void loadDevices() {
		mode = getApp().getConnection().getController().getModeManager().getMode(modeId);
		// A mode with no device states clears the list entirely; otherwise the existing list is
		// reconciled in place.
		if (modeDevices == null || mode.getDeviceStates().size() == 0)
			modeDevices = new ArrayList<Device>();
		List<Device> modeDeviceList = new ArrayList<Device>();
		for (ModeDeviceState item : mode.getDeviceStates()) {
			modeDeviceList.add(item.getDevice());
		}
		List<Device> badDevices = new ArrayList<Device>();
		for (Device dev : modeDevices) {
			boolean found = false;
			if (dev instanceof HubDevice) {
				// HubDevice entries are matched with contains, meaning equals. Thermostats
				// below are matched by id. Devices of other types are never removed here.
				if (!modeDeviceList.contains(dev)) {
					badDevices.add(dev);
				}
			}
			if (dev instanceof Thermostat) {
				for (int i = 0; i < modeDeviceList.size(); ++i) {
					if (dev.getId().equals(modeDeviceList.get(i).getId())) {
						// Removing the match stops it being appended later, so the thermostat
						// object already in modeDevices is the one kept.
						modeDeviceList.remove(i);
						found = true;
						break;
					}
				}

				if (!found)
					badDevices.add(dev);
			}
		}
		modeDevices.removeAll(badDevices);
		for (Device dev : modeDeviceList)
			if (!modeDevices.contains(dev))
				modeDevices.add(dev);
	}

	private void updateViews() {
		if (modeDevices == null || modeDevices.size() == 0) {
			deviceList.setVisibility(View.GONE);
			noDeviceText.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.GONE);
		} else {
			deviceList.setVisibility(View.VISIBLE);
			noDeviceText.setVisibility(View.GONE);
			saveButton.setVisibility(View.VISIBLE);
			// A new listener is attached on every refresh that has devices; with none the button
			// is hidden instead.
			saveButton.setOnClickListener(new SaveModeClickListener(DevicesAdjustedByModeFragment.this));
		}
	}

	/**
	 * Returns null for null input. Devices that are neither HubDevice nor Thermostat are
	 * skipped, so the result can be shorter than the input.
	 */
	public List<ModeDeviceState> toDeviceList(List<Device> devs) {
		List<ModeDeviceState> output = null;
		if (devs == null)
			return output;
		output = new ArrayList<ModeDeviceState>();
		for (Device dev : devs) {
			if (dev instanceof HubDevice) {
				ModeDeviceState deviceItem = ((HubDevice) dev).getModeDeviceState();
				output.add(deviceItem);
			} else if (dev instanceof Thermostat) {
				output.add(((Thermostat) dev).getThermostatModeState());
			}
		}
		return output;
	}

	@Override
	public void onVisible() {
		super.onVisible();
		if (deviceClickListener != null)
			deviceClickListener.reset();
		refreshList();
	}

	/**
	 * Builds a new adapter over modeDevices on each call rather than updating the old one, and
	 * needs deviceList and the other views from onCreateView.
	 */
	final void refreshList() {
		loadDevices();
		adapter = new DeviceListAdapter(activity,
				modeDevices, true, false, deviceClickListener, true,
				ConnectionType.LOCAL);
		deviceList.setAdapter(adapter);
		updateViews();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(MODE_ID_KEY, modeId);
		super.onSaveInstanceState(outState);
	}

    @Override
    public String getAnalyticsScreenName() {
        return getString(R.string.analytics_screen_modes_devices_config);
    }


}
