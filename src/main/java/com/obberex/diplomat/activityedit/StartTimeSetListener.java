/*
 * Receives the start time chosen in the first time picker. It shows the time on its row through
 * showTime and stores it in the fragment's startTime as minutes since midnight, so 7:05 becomes 7
 * * 60 + 5 = 425.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final SelectTriggerFragment fragment;
    final View view;

    StartTimeSetListener(SelectTriggerFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute) {
        fragment.showTime(view, hour, minute);
        fragment.startTime = (hour * 60) + minute;
    }
}
