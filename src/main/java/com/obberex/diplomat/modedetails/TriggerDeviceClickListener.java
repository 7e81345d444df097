/*
 * Opens the device picker when the trigger form's device row is tapped. It records a screen view,
 * builds an adapter over the form's triggerDevices whose rows call the form's
 * deviceSelectListener, and shows it in an alert dialog that is stored in the form so a row tap
 * can dismiss it.
 */
package com.obberex.diplomat.modedetails;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.obberex.diplomat.adapters.DeviceListAdapter;
import com.obberex.diplomat.staples.R;

class TriggerDeviceClickListener implements View.OnClickListener {

    final TriggerConfigFragment fragment;

    TriggerDeviceClickListener(TriggerConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getController().trackScreen(fragment.getString(R.string.analytics_screen_modes_trigger_device_select));

        // triggerDevices must already be filled by TriggerDevicesCallback. Its rows are built
        // selectable (includeHidden), so a tap on one picks the device.
        DeviceListAdapter adapter = new DeviceListAdapter(fragment.activity, fragment.triggerDevices,
                true, true, fragment.deviceSelectListener, true, false);

        AlertDialog.Builder db = new AlertDialog.Builder(fragment.activity);
        LayoutInflater inflater = fragment.activity.getLayoutInflater();
        View lyt = inflater.inflate(R.layout.fragment_devicelist_with_divider, null);
        db.setView(lyt);

        db.setTitle("Choose a Device");
        // Stored before show, so DeviceItemClickListener can dismiss this dialog after a pick.
        fragment.deviceDialog = db.create();

        ListView lw = (ListView) lyt.findViewById(R.id.list_devicelist_devices);
        lw.setAdapter(adapter);
        fragment.deviceDialog.show();
    }
}
