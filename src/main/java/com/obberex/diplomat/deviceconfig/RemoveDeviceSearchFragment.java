/*
 * Asks the hub to remove a device of one protocol and shows the outcome on the search layout. A
 * success lists each removed device as a compact row built straight from the reply's JSON. A
 * failure shows the reply's message instead. Either way Done is enabled and pops back to the
 * choose-device step; Cancel is hidden, so this step cannot be left by it.
 */
package com.obberex.diplomat.deviceconfig;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.fragments.BaseFragment;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DeviceView;
import com.obberex.diplomat.views.devices.DeviceViewFactory;

import org.json.JSONArray;

/**
 * The removal search of a protocol: the hub removes the device that answers it, and the screen
 * shows which one (or why none). Done returns to where the removal started.
 */
public class RemoveDeviceSearchFragment extends BaseFragment {
    private final String protocol;

    public RemoveDeviceSearchFragment(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the search screen's layout; its found list holds the removed devices here.
        View view = inflater.inflate(R.layout.fragment_devicesearch, container, false);
        final TextView status = (TextView)view.findViewById(R.id.label_devicesearch_status);
        final LinearLayout removed = (LinearLayout)view.findViewById(R.id.list_devicesearch_found);
        final View done = view.findViewById(R.id.button_devicesearch_done);
        // Done is disabled until the hub replies, whether it succeeds or fails.
        done.setEnabled(false);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops every back-stack entry down to and including the one named by the
                // choose-device title.
                getFragmentManager().popBackStack(getString(R.string.device_addition_choose_device), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        // The removal has no cancel path here, so the button is removed from the layout, not only
        // disabled.
        view.findViewById(R.id.button_devicesearch_cancel).setVisibility(View.GONE);
        status.setText(R.string.text_devicesearch_searching);
        getHostActivity().getSession().getDeviceManager().removeDevice(protocol, new ResultCallback() {
            @Override
            public void onStart(Object... args) {
            }

            @Override
            public void onSuccess(Object... args) {
                status.setText(R.string.text_removedevice_removed);
                // The third argument is the array of removed devices; each row is built from a new
                // HubDevice made from its JSON, not looked up in the device manager.
                JSONArray devices = (JSONArray)args[2];
                for (int i = 0; i < devices.length(); i++) {
                    DeviceView row = new DeviceViewFactory(getActivity()).createCompactView(new HubDevice(devices.optJSONObject(i)), false);
                    row.inflate(getActivity().getLayoutInflater(), removed);
                    removed.addView(row.getView());
                }
                done.setEnabled(true);
            }

            @Override
            public void onFailure(Object... args) {
                // The third argument is shown as the status; String.valueOf turns a null into the
                // text "null".
                status.setText(String.valueOf(args[2]));
                done.setEnabled(true);
            }
        });
        return view;
    }
}
