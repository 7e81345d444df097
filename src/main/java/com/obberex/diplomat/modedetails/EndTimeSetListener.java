/*
 * Time-picker callback for the end time: updates the end row's text and tag, then stores the
 * choice in minutes since midnight, so 14:30 becomes 14 * 60 + 30 = 870.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final TriggerTimeDetailsFragment fragment;
	final View view;
	EndTimeSetListener(TriggerTimeDetailsFragment f, View v) {
		fragment = f;
		view = v;
	}
	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		fragment.showTime(this.view, hourOfDay, minute);
			fragment.endTime = hourOfDay * 60 + minute;
	}

}
