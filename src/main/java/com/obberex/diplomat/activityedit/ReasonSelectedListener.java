package com.obberex.diplomat.activityedit;

import android.view.View;
import android.widget.AdapterView;

import com.obberex.diplomat.models.DeviceModel;

import java.util.ArrayList;

class ReasonSelectedListener implements AdapterView.OnItemSelectedListener {
    final ReasonLoadCallback owner;
    /**
     * Raw list, hence the cast below.
     */
    final ArrayList reasons;

    ReasonSelectedListener(ReasonLoadCallback owner, ArrayList<DeviceModel> reasons) {
        this.owner = owner;
        this.reasons = reasons;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the list the adapter was built from, so it names the device shown.
        owner.fragment.device = (DeviceModel) reasons.get(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
