/*
 * Receives the end time chosen in the second time picker. It shows the time on its row through
 * showTime and stores it in the fragment's endTime as minutes since midnight, so 18:45 becomes 18
 * * 60 + 45 = 1125.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SelectTriggerFragment fragment;
    final View view;

    EndTimeSetListener(SelectTriggerFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute) {
        fragment.showTime(view, hour, minute);
        fragment.endTime = (hour * 60) + minute;
    }
}
