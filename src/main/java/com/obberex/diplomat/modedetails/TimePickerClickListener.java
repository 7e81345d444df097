/*
 * Opens a time picker for one time row, starting at the hour and minute stored in that row's tag.
 */
package com.obberex.diplomat.modedetails;

import android.util.Pair;
import android.view.View;

import com.sleepbot.datetimepicker.time.TimePickerDialog;

class TimePickerClickListener implements View.OnClickListener {
    final TriggerTimeDetailsFragment fragment;
    final View view;
    final TimePickerDialog.OnTimeSetListener listener;
    final String pickerTag;
    TimePickerClickListener(TriggerTimeDetailsFragment f, View v, TimePickerDialog.OnTimeSetListener l, String t) {
        fragment = f;
        view = v;
        listener = l;
        pickerTag = t;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Pair set by showTime. setupTimePickers calls showTime on both rows, so
        // the tag is present once the view is set up, and a tap does nothing without it.
        if (view.getTag() != null) {
			@SuppressWarnings("unchecked")
            final Pair<Integer, Integer> time = (Pair<Integer, Integer>)view.getTag();
            final TimePickerDialog dialog = TimePickerDialog.newInstance(listener, time.first, time.second, false, false);
            dialog.setCloseOnSingleTapMinute(false);
            dialog.setStartTime(time.first, time.second);
            // pickerTag is the fragment tag for the dialog, timePicker1 or timePicker2.
            dialog.show(fragment.getActivity().getSupportFragmentManager(), pickerTag);
        }
    }

}
