/*
 * Keeps the fragment's chosen device in step with the reason spinner. The spinner's adapter was
 * built from this same list, so position i indexes it directly.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;
import android.widget.AdapterView;

import com.obberex.diplomat.models.DeviceModel;

import java.util.ArrayList;

class ReasonSelectedListener implements AdapterView.OnItemSelectedListener {
    final ReasonLoadCallback owner;
    final ArrayList<DeviceModel> reasons;

    ReasonSelectedListener(ReasonLoadCallback owner, ArrayList<DeviceModel> reasons) {
        this.owner = owner;
        this.reasons = reasons;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        owner.fragment.device = reasons.get(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
