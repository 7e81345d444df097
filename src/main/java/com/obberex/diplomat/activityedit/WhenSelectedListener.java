/*
 * Reacts to the when-type spinner by showing the time rows that type needs and recording the type
 * in the fragment. AnyTime hides both rows, BeforeATime and AfterATime show only the first row,
 * and BetweenTimes shows both rows.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;
import android.widget.AdapterView;

import com.obberex.diplomat.model.TriggerWhenType;
import com.obberex.diplomat.staples.R;

class WhenSelectedListener implements AdapterView.OnItemSelectedListener {
    final SelectTriggerFragment fragment;
    /**
     * The whole fragment layout, not the selected item view, so both time rows can be found in it.
     */
    final View view;

    WhenSelectedListener(SelectTriggerFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions are compared with enum ordinals, so the spinner list must keep the enum's
        // declaration order for its first four values.
        if (i == TriggerWhenType.AnyTime.ordinal()) {
            this.view.findViewById(R.id.button_select_time1_layout).setVisibility(View.GONE);
            this.view.findViewById(R.id.button_select_time2_layout).setVisibility(View.GONE);
        } else if (i == TriggerWhenType.BeforeATime.ordinal()) {
            this.view.findViewById(R.id.button_select_time1_layout).setVisibility(View.VISIBLE);
            this.view.findViewById(R.id.button_select_time2_layout).setVisibility(View.GONE);
        } else if (i == TriggerWhenType.AfterATime.ordinal()) {
            this.view.findViewById(R.id.button_select_time1_layout).setVisibility(View.VISIBLE);
            this.view.findViewById(R.id.button_select_time2_layout).setVisibility(View.GONE);
        } else if (i == TriggerWhenType.BetweenTimes.ordinal()) {
            this.view.findViewById(R.id.button_select_time1_layout).setVisibility(View.VISIBLE);
            this.view.findViewById(R.id.button_select_time2_layout).setVisibility(View.VISIBLE);
        }

        // values()[i] is the constant whose ordinal is i, the same one the branch above matched.
        fragment.whenType = TriggerWhenType.values()[i];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
