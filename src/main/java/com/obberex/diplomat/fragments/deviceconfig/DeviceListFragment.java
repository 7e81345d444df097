package com.obberex.diplomat.fragments.deviceconfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obberex.diplomat.adapters.DeviceListAdapter;
import com.obberex.diplomat.deviceconfig.AddDeviceFragment;
import com.obberex.diplomat.deviceconfig.ProtocolAdapterFragment;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.model.DeviceIcons;
import com.obberex.diplomat.staples.R;

/**
 * The Device Assistant: the hub's devices in a compact list (tapping one opens its profile), and
 * the starts of adding a device and of removing one.
 */
public class DeviceListFragment extends SetupStepFragment {
    private ListView list;

    public DeviceListFragment() {
        setTitle(DeviceIcons.categoryName(1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_deviceassistant, container, false);
        list = (ListView)layout.findViewById(R.id.list_deviceassistant_devices);
        layout.findViewById(R.id.button_deviceassistant_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new AddDeviceFragment(), R.string.device_addition_find_device);
            }
        });
        layout.findViewById(R.id.button_deviceassistant_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new ProtocolAdapterFragment(true), R.string.device_addition_choose_device);
            }
        });
        return layout;
    }

    /**
     * Lists the hub's devices as they now are: one may have been added, changed or removed. While
     * shown, the rows follow the hub's devices (a name the hub takes later shows).
     */
    @Override
    public void onVisible() {
        stopUpdates();
        DeviceListAdapter adapter = new DeviceListAdapter(getActivity(), getApp().getDataManager().getDeviceManager().getDevices(), false, true);
        list.setAdapter(adapter);
        adapter.resumeAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopUpdates();
    }

    private void stopUpdates() {
        if (list.getAdapter() != null) {
            ((DeviceListAdapter)list.getAdapter()).pauseAll();
        }
    }

    /**
     * Opens the first step of a path; its title names it on the back stack, where the path's
     * last step returns to.
     */
    private void open(SetupStepFragment step, int title) {
        String tag = getString(title);
        step.setTitle(tag);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frame_content, step, tag).addToBackStack(tag).commit();
        getActivity().getSupportFragmentManager().executePendingTransactions();
    }
}
