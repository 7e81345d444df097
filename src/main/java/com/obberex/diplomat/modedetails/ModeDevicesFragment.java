/*
 * Lets the user pick which of the home's devices a mode adjusts. Every device is listed with a
 * check box, pre-checked from the mode's device states, above an enable-all row and save and
 * cancel buttons. It does not extend ModeFragmentBase, so it looks up its own mode in onCreate and
 * keeps its own MainActivity reference from onAttach. The allSelected flag and the box are shared
 * with DevicesSelectionListener, which the adapter is given, and with two click paths:
 * ToggleAllDevicesListener on the row and EnableAllDevicesListener on the box. Both paths end in
 * setAllSelected, and SaveDevicesClickListener or CancelDevicesClickListener close the screen.
 */
package com.obberex.diplomat.modedetails;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.adapters.CheckableDeviceListAdapter;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.listeners.SelectionListener;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.ModeDeviceState;
import com.obberex.diplomat.models.TriggerStore;
import com.obberex.diplomat.staples.R;

import java.util.List;

public class ModeDevicesFragment extends SetupStepFragment {

    CheckBox enableAllCheckBox;
    /**
     * Shared with the three select-all listeners in this package; true means the enable-all box
     * shows as checked.
     */
    boolean allSelected;
    private View.OnClickListener enableAllClickListener;
    private SelectionListener selectionListener;
    public static final String TAG = "FRG_MCDF";
    TriggerStore mode;
    private RelativeLayout enableAllLayout;
    CheckableDeviceListAdapter deviceAdapter;
    private static final String MODE_ID_KEY = "modeID";
    private int modeId;
    /**
     * Set in onAttach; used to build the adapter and by SaveDevicesClickListener for its error
     * callback.
     */
    MainActivity activity;
    private List<Device> devices;
    private ListView deviceList;

    public static ModeDevicesFragment newInstance(final int modeId) {
        final ModeDevicesFragment fragment = new ModeDevicesFragment();
        final Bundle args = new Bundle();
        args.putInt(MODE_ID_KEY, modeId);
        fragment.setArguments(args);
        return fragment;
    }

    public ModeDevicesFragment() {
        // The row and selection listeners are built once per instance and reused whenever the view
        // is made again.
        this.enableAllClickListener = new ToggleAllDevicesListener(this);
        this.selectionListener = new DevicesSelectionListener(this);
    }

    @Override
    public void onAttach(final Activity activity) {
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        this.activity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred, then the arguments; the chosen bundle only decides whether a
        // lookup happens.
        Bundle state = savedInstanceState;
        if (state == null) {
            if (getArguments() != null) {
                state = getArguments();
            } else {
                state = null;
            }
        }
        // The id itself is read from the arguments that newInstance filled, and a mode already set
        // on this instance is kept.
        if (state != null && mode == null) {
            modeId = getArguments().getInt(MODE_ID_KEY);
            mode = getMainActivity().getAccount().getHome().getModeStore().getMode(modeId);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.edit_device_list_in_mode, container, false);
        // The list holds every device in the home, not just the ones this mode adjusts.
        devices = getMainActivity().getAccount().getHome().getDeviceStore().getDevices();
        deviceList = (ListView) view.findViewById(R.id.devices_adjusted_by_mode_list);
        final List<ModeDeviceState> modeDevices = mode.getDevices();
        deviceAdapter = new CheckableDeviceListAdapter(activity, devices, true, true, null, true, modeDevices);
        deviceList.setAdapter(deviceAdapter);
        deviceAdapter.setSelectionListener(selectionListener);
        // The enable-all row is set up only when the home has at least one device; with none,
        // enableAllCheckBox stays null, which DevicesSelectionListener checks for.
        if (devices.size() > 0) {
            enableAllLayout = (RelativeLayout) view.findViewById(R.id.enable_all_layout);
            enableAllLayout.setVisibility(View.VISIBLE);
            // The row and the box each get a listener: tapping the row flips the flag through
            // ToggleAllDevicesListener, and tapping the box reads its new state in
            // EnableAllDevicesListener.
            enableAllLayout.setOnClickListener(enableAllClickListener);
            enableAllCheckBox = (CheckBox) enableAllLayout.findViewById(R.id.enable_all_checkBox);
            enableAllCheckBox.setOnClickListener(new EnableAllDevicesListener(this));
            // Only the sizes are compared: with 4 home devices and 4 mode device states, the box
            // starts checked, whatever the entries are.
            if (devices.size() == modeDevices.size()) {
                allSelected = true;
                enableAllCheckBox.setChecked(allSelected);
            }
        }
        view.findViewById(R.id.right_button_save_selected_devices_associated_with_this_mode).setOnClickListener(new SaveDevicesClickListener(this));
        view.findViewById(R.id.left_button_no_change_cancel).setOnClickListener(new CancelDevicesClickListener(this));
        return view;
    }

    /**
     * Changes only the adapter's checks; allSelected is set by ToggleAllDevicesListener before it
     * calls here, or through DevicesSelectionListener.
     */
    void setAllSelected(final boolean value) {
        deviceAdapter.setAllChecked(value);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Saves the id, so a recreated fragment reaches onCreate with a non-null saved state.
        outState.putInt(MODE_ID_KEY, modeId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the fragment's own references to its listeners when the fragment goes (a view made
        // again wires the same listeners).
        this.selectionListener = null;
        this.enableAllClickListener = null;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getString(R.string.analytics_screen_modes_devices_select);
    }
}
