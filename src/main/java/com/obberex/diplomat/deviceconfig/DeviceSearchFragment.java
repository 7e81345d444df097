/*
 * Starts a hub search for new devices of one protocol and polls for what it has found. After the
 * hub accepts the start, refreshDevices asks for the found devices, rebuilds the list and count
 * from the reply, and while the list is empty posts a SearchRefreshRunnable that calls it again
 * later. Done is enabled only while at least one device is listed; Cancel asks first, then stops
 * the search through a chain of callbacks carrying this fragment.
 */
package com.obberex.diplomat.deviceconfig;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The device search of a protocol: the hub looks for new devices and asks again every few seconds
 * until it has found one. Done opens the found device's profile; Cancel stops the search.
 */
public class DeviceSearchFragment extends BaseFragment {
    /**
     * The delay between polls while nothing is found: 3000 ms, three seconds.
     */
    private static final int REFRESH_MILLIS = 3000;

    private final String protocol;

    /**
     * Replaced, not added to, on each reply, so it mirrors the hub's latest answer.
     */
    final List<HubDevice> foundDevices = new ArrayList<>();

    View doneButton;

    /**
     * Gates refreshDevices: while false, a pending or scheduled refresh does nothing.
     */
    boolean searching;

    boolean cancelling;

    private TextView status;

    private LinearLayout foundList;

    public DeviceSearchFragment(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_devicesearch, container, false);
        status = (TextView)view.findViewById(R.id.label_devicesearch_status);
        foundList = (LinearLayout)view.findViewById(R.id.list_devicesearch_found);
        doneButton = view.findViewById(R.id.button_devicesearch_done);
        doneButton.setOnClickListener(new ConfigureClickListener(this));
        // Done stays disabled until a reply lists at least one device.
        setViewEnabled(doneButton, false);
        view.findViewById(R.id.button_devicesearch_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCancel();
            }
        });
        status.setText(R.string.text_devicesearch_searching);
        // Set before the search starts so the first refreshDevices, run from the reply, goes
        // ahead.
        searching = true;
        // Polling begins only after the hub accepts the start; Reply ignores a failure, so a
        // rejected start leaves the screen on its searching text.
        getHostActivity().getSession().getDeviceManager().startSearch(protocol, new Reply() {
            @Override
            public void onSuccess(Object... args) {
                refreshDevices();
            }
        });
        return view;
    }

    /**
     * Asks what the search has found and shows it; asks again later while nothing is found.
     */
    void refreshDevices() {
        // Stops the loop once searching is off or the view is gone, so a late reply or scheduled
        // run does not touch a destroyed layout.
        if (!searching || getView() == null) {
            return;
        }
        getHostActivity().getSession().getDeviceManager().findDevices(new Reply() {
            @Override
            public void onSuccess(Object... args) {
                // The third reply argument is the array of found devices, each with an "id".
                JSONArray found = (JSONArray)args[2];
                foundDevices.clear();
                foundList.removeAllViews();
                for (int i = 0; i < found.length(); i++) {
                    // Each id is looked up in the app's device manager and cast to HubDevice, so
                    // the manager must already hold a HubDevice for it.
                    HubDevice device = (HubDevice)getApp().getDataManager().getDeviceManager().findById(found.optJSONObject(i).optInt("id"));
                    foundDevices.add(device);
                    DeviceView row = new DeviceViewFactory(getActivity()).createCompactView(device, false);
                    row.inflate(getActivity().getLayoutInflater(), foundList);
                    foundList.addView(row.getView());
                }
                // The status string takes the count; for example two found devices are formatted
                // into it as 2.
                status.setText(getString(R.string.text_devicesearch_found, foundDevices.size()));
                setViewEnabled(doneButton, !foundDevices.isEmpty());
                // Only an empty answer schedules another poll: an empty reply asks again 3 s
                // later, and a reply with one device enables Done and ends the polling.
                if (foundDevices.isEmpty() && getView() != null) {
                    getView().postDelayed(new SearchRefreshRunnable(DeviceSearchFragment.this), REFRESH_MILLIS);
                }
            }
        });
    }

    void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /**
     * Asks whether to stop searching: Stop ends the search and this step, Keep Searching goes on.
     */
    private void confirmCancel() {
        // Keep Searching has no listener, so it only closes the dialog and the search goes on.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.title_devicesearch_stop)
                .setPositiveButton(R.string.button_devicesearch_stop, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The presenter carries this fragment as the setup step a cancel closes;
                        // the stop reply goes through SearchCallbacks and FragmentCancelHandler.
                        getHostActivity().getSession().getDeviceManager().stopSearch(
                                new SearchCallbacks(DeviceSearchFragment.this, new FragmentCancelHandler(new DeviceSetupPresenter(DeviceSearchFragment.this))));
                    }
                }).setNegativeButton(R.string.button_devicesearch_keep, null).show();
    }

    /**
     * A reply that only matters when the server accepted the request.
     */
    private abstract static class Reply implements ResultCallback {
        /**
         * Start and failure are no-ops, so subclasses write only onSuccess.
         */
        @Override
        public void onStart(Object... args) {
        }

        @Override
        public void onFailure(Object... args) {
        }
    }
}
