/*
 * Edits the schedule of a mode trigger: a condition, a start and an end time, and a set of days.
 * newInstance packs the mode id, condition id, times and days into arguments, and onCreate unpacks
 * them and looks up the mode. onCreateView builds the condition spinner, the day picker and the
 * save and cancel buttons, and onViewCreated fills the two time rows. Times are minutes since
 * midnight, written back into the package fields by the picker and spinner listeners. Save calls
 * the schedule listener before the fragment pops the back stack.
 */
package com.obberex.diplomat.modedetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.listeners.ControllerListener;
import com.obberex.diplomat.model.TriggerWhenType;
import com.obberex.diplomat.models.TriggerStore;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DayPickerView;

import java.util.ArrayList;
import java.util.Calendar;

public class TriggerTimeDetailsFragment extends SetupStepFragment {
	/**
	 * Starts as AnyTime; replaced from the arguments in onCreate and by ConditionSelectedListener
	 * when the spinner changes.
	 */
	TriggerWhenType condition = TriggerWhenType.AnyTime;
	/**
	 * Minutes since midnight; null only when no arguments were read, in which case
	 * setupTimePickers uses the current time.
	 */
	Integer startTime, endTime;
	private TriggerStore mode;
	ControllerListener listener;

	/**
	 * Static, so one value is shared by every instance and the latest newInstance call overwrites
	 * it; onCreate reads its own copy from the arguments instead.
	 */
	private static int modeId;
	private static final String MODE_ID_KEY = "modeID";
	private static final String CONDITION_ID_KEY = "condID";
	private static final String TIME1_KEY = "time1";
	private static final String TIME2_KEY = "time2";
	private static final String NUM_DAYS_KEY = "numDays";
	private MainActivity activity;
	private FragmentManager fragmentManager;
	private DayPickerView dayPicker;
	private int numDays;
    public static String FRAGMENT_TAG = "FRG_STTDF";

    /**
     * time1 and time2 are minutes since midnight; numDays is handed unchanged to the day picker.
     */
    public static TriggerTimeDetailsFragment newInstance(int modeId, int condId, int time1, int time2, int numDays) {
        TriggerTimeDetailsFragment fragment = new TriggerTimeDetailsFragment();
        TriggerTimeDetailsFragment.modeId = modeId;
        Bundle args = new Bundle();
        args.putInt(MODE_ID_KEY, TriggerTimeDetailsFragment.modeId);
        args.putInt(CONDITION_ID_KEY, condId);
        args.putInt(TIME1_KEY, time1);
        args.putInt(TIME2_KEY, time2);
        args.putInt(NUM_DAYS_KEY, numDays);
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        Bundle state = null;
        // Saved state is preferred over the arguments. The values below are always read from
        // getArguments(); state only decides whether they are read.
        if (savedInstanceState == null) {
            if (getArguments() != null)
                state = getArguments();
        } else state = savedInstanceState;
		if (state != null && mode == null) {
			int modeId = getArguments().getInt(MODE_ID_KEY);
            condition = TriggerWhenType.fromId(getArguments().getInt(CONDITION_ID_KEY));
            // getInt returns an int, so both times are set even when the keys are missing, with 0
            // meaning midnight.
            startTime = getArguments().getInt(TIME1_KEY);
            endTime = getArguments().getInt(TIME2_KEY);
            numDays = getArguments().getInt(NUM_DAYS_KEY);
			
			this.mode = getApp().getConnection().getController().findMode(modeId);
		}
        fragmentManager = getActivity().getSupportFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.select_trigger_time_details,
				container, false);

		// The condition is set before the time rows are filled; onViewCreated fills them
		// afterwards.
		setupCondition(view, condition);
        dayPicker = (DayPickerView) view.findViewById(R.id.daypicker_selecttrigger_days);
        dayPicker.setClickable(true);
        dayPicker.setDaysSelected(numDays);

		view.findViewById(R.id.right_button_save_trigger_time_details)
				.setOnClickListener(new SaveScheduleClickListener(TriggerTimeDetailsFragment.this));

		view.findViewById(R.id.left_button_cancel_trigger_time_details)
				.setOnClickListener(new CancelTriggerClickListener(TriggerTimeDetailsFragment.this));


		return view;
	}
    /**
     * Pops the top back-stack entry and runs the pop at once instead of later.
     */
    final void closeBackStack() {
        fragmentManager.popBackStack();
        fragmentManager.executePendingTransactions();
    }
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so the time rows exist when their listeners and texts are set.
		setupTimes(view);
	}

 

	public TriggerWhenType getCondition() {
		return condition;
	}

	protected void setupTimes(View view) {
		setupTimePickers(view, startTime, endTime);
	}

	/**
	 * Position 0 holds the current label, followed by fromId(0) to fromId(3) with the entry at
	 * cond.ordinal() skipped. With cond at ordinal 2 the list is the label of cond, then
	 * fromId(0), fromId(1) and fromId(3), so the spinner starts on the current condition.
	 */
	protected void setupCondition(View view, TriggerWhenType cond) {
		Spinner spinner = (Spinner) view.findViewById(R.id.when_spinner);
		spinner.setPrompt(getString(R.string.text_choose_trigger_time));
		ArrayList<String> entryNames = new ArrayList<String>();
		entryNames.add(cond.getLabel());
		for (int i = 0; i < 4; ++i) {
			if (cond.ordinal() != i)
				entryNames.add(TriggerWhenType.fromId(i).getLabel());
		}
		// The root view's tag carries the condition for updateTimeVisibility; each time row
		// carries its own Pair tag.
		view.setTag(cond);
		updateTimeVisibility(view);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				view.getContext(), android.R.layout.simple_spinner_dropdown_item,
				entryNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new ConditionSelectedListener(
				TriggerTimeDetailsFragment.this, entryNames, view));
	}

	/**
	 * AnyTime hides both time rows, BeforeATime and AfterATime show only the start row, and
	 * BetweenTimes shows both; any other value leaves them as they are.
	 */
	void updateTimeVisibility(View view) {
		final TriggerWhenType cond = (TriggerWhenType) view.getTag();
		if (cond.ordinal() == TriggerWhenType.AnyTime.ordinal()) {
			view.findViewById(R.id.button_select_start_time_layout)
					.setVisibility(View.GONE);
			view.findViewById(R.id.button_select_end_time_layout)
					.setVisibility(View.GONE);
		} else if (cond.ordinal() == TriggerWhenType.BeforeATime.ordinal()) {
			view.findViewById(R.id.button_select_start_time_layout)
					.setVisibility(View.VISIBLE);
			view.findViewById(R.id.button_select_end_time_layout)
					.setVisibility(View.GONE);
		} else if (cond.ordinal() == TriggerWhenType.AfterATime.ordinal()) {
			view.findViewById(R.id.button_select_start_time_layout)
					.setVisibility(View.VISIBLE);
			view.findViewById(R.id.button_select_end_time_layout)
					.setVisibility(View.GONE);
		} else if (cond.ordinal() == TriggerWhenType.BetweenTimes.ordinal()) {
			view.findViewById(R.id.button_select_start_time_layout)
					.setVisibility(View.VISIBLE);
			view.findViewById(R.id.button_select_end_time_layout)
					.setVisibility(View.VISIBLE);
		}
	}

	protected void setupTimePickers(View view, Integer time1, Integer time2) {
		Calendar now = Calendar.getInstance();

		int currentHour = now.get(Calendar.HOUR_OF_DAY);
		int currentMinute = now.get(Calendar.MINUTE);
		View view1 = view.findViewById(R.id.button_select_start_time_layout);
		setTimeClickListener(view1, "timePicker1",
				new StartTimeSetListener(TriggerTimeDetailsFragment.this, view1));

		if (time1 != null) {
			// Example: 870 gives hour 870 / 60 = 14 and minute 870 % 60 = 30.
			showTime(view1, time1 / 60, time1 % 60);
			startTime = time1;
		} else {
			showTime(view1, currentHour, currentMinute);
			// The fallback is stored too, so getStartTime and getEndTime do not return null once
			// the view is set up.
			startTime = currentHour * 60 + currentMinute;
		}
		View view2 = view.findViewById(R.id.button_select_end_time_layout);
		setTimeClickListener(view2, "timePicker2",
				new EndTimeSetListener(TriggerTimeDetailsFragment.this, view2));

		if (time2 != null) {
			showTime(view2, time2 / 60, time2 % 60);
			endTime = time2;
		} else {
			showTime(view2, currentHour, currentMinute);
			endTime = currentHour * 60 + currentMinute;
		}
	}

	protected void setTimeClickListener(View view, final String fragmentTag,
										final TimePickerDialog.OnTimeSetListener callback) {
		view.setOnClickListener(new TimePickerClickListener(
				TriggerTimeDetailsFragment.this, view, callback, fragmentTag));
	}

	protected void showTime(View view, int hourOfDay, int minute) {
		TextView time = (TextView) view
				.findViewById(R.id.label_selecttrigger_time);
		TextView meridiem = (TextView) view
				.findViewById(R.id.label_selecttrigger_time_meridian);
		time.setText(formatTime(hourOfDay, minute));
		meridiem.setText(meridianOf(hourOfDay));
		// The Pair tag is what TimePickerClickListener opens the dialog with, so the text and the
		// dialog start on the same time.
		view.setTag(new Pair<Integer, Integer>(hourOfDay, minute));
	}

	/**
	 * Converts to a 12-hour clock: 0 becomes 12, 13 to 23 drop by 12, and 12 stays. Minutes under
	 * 10 get a leading zero, so (0, 5) gives 12:05 and (13, 45) gives 1:45.
	 */
	private String formatTime(int hourOfDay, int minute) {
		if (hourOfDay == 0)
			hourOfDay = 12;
		if (hourOfDay > 12)
			hourOfDay -= 12;
		return minute > 9 ? String.format("%d:%d", hourOfDay, minute) : String
				.format("%d:0%d", hourOfDay, minute);
	}

	private String meridianOf(int hourOfDay) {
		// Noon and after are PM, so 12 gives PM and 0 gives AM.
		return hourOfDay >= 12 ? "PM" : "AM";
	}

	public void setListener(ControllerListener listener) {
		this.listener = listener;
	}

	public Integer getStartTime() {
		return startTime;
	}

	public Integer getEndTime() {
		return endTime;
	}

	public int getNumDays() {
        // Reads the day picker rather than numDays, so it reflects the user's taps and needs the
        // view from onCreateView.
        return this.dayPicker.getDaysSelected();
	}

    @Override
    public String getAnalyticsScreenName() {
        return getString(R.string.analytics_screen_modes_trigger_device_schedule);
    }

}
