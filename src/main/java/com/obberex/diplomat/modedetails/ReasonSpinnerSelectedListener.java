/*
 * Styles the reason spinner's shown item when the spinner holds only the blank placeholder entry
 * set up before any device's reasons are loaded. TriggerConfigFragment attaches it in
 * setupReasonSpinner.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obberex.diplomat.staples.R;

class ReasonSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

    final TriggerConfigFragment fragment;

    ReasonSpinnerSelectedListener(TriggerConfigFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Child 0 is the view that displays the selected item. It is recolored to the opaque primary
     * text color and sized to 16 sp.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        ((TextView)parent.getChildAt(0))
                .setTextColor(fragment.getResources().getColor(R.color.text_color_primary_opaque));
        ((TextView)parent.getChildAt(0)).setTextSize(16);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        return;
    }
}
