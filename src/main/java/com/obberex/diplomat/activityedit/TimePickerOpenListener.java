/*
 * Opens a time picker when a time row is tapped. The picker starts at the hour and minute stored
 * in the row's tag, which is the Pair that showTime sets, and reports the result to the row's
 * start or end listener.
 */
package com.obberex.diplomat.activityedit;

import android.util.Pair;
import android.view.View;

import com.sleepbot.datetimepicker.time.TimePickerDialog;

class TimePickerOpenListener implements View.OnClickListener {
    final SelectTriggerFragment fragment;
    final View view;
    final TimePickerDialog.OnTimeSetListener timePickerListener;
    final String timePickerTag;

    TimePickerOpenListener(SelectTriggerFragment fragment, View view,
            TimePickerDialog.OnTimeSetListener timePickerListener, String timePickerTag) {
        this.fragment = fragment;
        this.view = view;
        this.timePickerListener = timePickerListener;
        this.timePickerTag = timePickerTag;
    }

    @Override
    public void onClick(View view) {
        // A row that showTime has not tagged yet ignores taps.
        if (this.view.getTag() != null) {
            Pair<Integer, Integer> time = (Pair<Integer, Integer>)this.view.getTag();
            TimePickerDialog tpd = TimePickerDialog.newInstance(timePickerListener,
                    time.first, time.second, false, false);


            tpd.setCloseOnSingleTapMinute(false);

            tpd.setStartTime(time.first, time.second);
            // The tag names the dialog in the fragment manager, with one distinct tag per row.
            tpd.show(fragment.getActivity().getSupportFragmentManager(), timePickerTag);
        }
    }
}
