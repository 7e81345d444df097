/*
 * Handles picks in the reason spinner once real reasons are loaded. It restyles the shown item at
 * 16 sp in the primary text color and stores the picked reason in the form, where buildConditions
 * reads its id.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obberex.diplomat.models.DeviceModel;
import com.obberex.diplomat.staples.R;

import java.util.ArrayList;

class TriggerReasonSelectedListener implements AdapterView.OnItemSelectedListener {

    final TriggerReasonCallback callback;
    final ArrayList<DeviceModel> list;

    TriggerReasonSelectedListener(TriggerReasonCallback callback, ArrayList<DeviceModel> list) {

        this.callback = callback;
        this.list = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        ((TextView)parent.getChildAt(0)).setTextSize(16);
        ((TextView)parent.getChildAt(0)).setTextColor(callback.fragment.getResources().getColor(R.color.text_color_primary));
        // pos indexes the same list the adapter was built from, so it maps directly to the picked
        // model.
        callback.fragment.triggerReason = list.get(pos);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        return;
    }
}
