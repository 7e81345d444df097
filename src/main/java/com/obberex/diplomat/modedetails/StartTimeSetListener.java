/*
 * Time-picker callback for the start time: updates the start row's text and tag, then stores
 * minutes since midnight, so 7:05 gives 7 * 60 + 5 = 425.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final TriggerTimeDetailsFragment fragment;
	final View view;
StartTimeSetListener(TriggerTimeDetailsFragment f, View v) {
	fragment = f;
	view = v;
}
	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		fragment.showTime(this.view, hourOfDay, minute);
		fragment.startTime = hourOfDay * 60 + minute;
	}

}
