/*
 * Lets the user edit when an activity is triggered, and branches on the model's trigger source.
 * The timer source shows days, one start time and a randomize box. The device source shows days, a
 * reason spinner, a when-type spinner and up to two times. The timer_device source shows days and
 * a disabled reason spinner. The listener classes in this package write the picks into the fields
 * device, whenType, startTime and endTime, and saveTrigger copies those fields into model when the
 * finish or set button is pressed.
 */
package com.obberex.diplomat.activityedit;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.builders.ActivityModelBuilder;
import com.obberex.diplomat.model.ActivityType;
import com.obberex.diplomat.model.TriggerSource;
import com.obberex.diplomat.model.TriggerWhenType;
import com.obberex.diplomat.models.DeviceModel;
import com.obberex.diplomat.models.TriggerModel;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DayPickerView;

import java.util.ArrayList;
import java.util.Calendar;

public class SelectTriggerFragment extends ActivityEditorFragment {

    /**
     * 127 has its seven low bits set. It is the day selection used when nothing saved is restored.
     */
    public static final int ALL_DAYS = 127;
    private CheckBox randomizeCheckbox;
    /**
     * Written by ReasonLoadCallback and ReasonSelectedListener. saveTrigger reads its id for
     * device sources.
     */
    DeviceModel device;
    TriggerWhenType whenType;
    /**
     * Minutes since midnight, written by setupTimePickers and the two time-set listeners, so 9:30
     * PM is 1290.
     */
    Integer startTime;
    Integer endTime;

    public SelectTriggerFragment() {
    }

    public SelectTriggerFragment(ActivityModel activity) {
        super(activity);
    }

    /**
     * isPartOfWorkflow is true in the creation workflow; it only picks the step flags.
     */
    public SelectTriggerFragment(ActivityModel activity, String name, boolean isPartOfWorkflow) {
        super(activity);
        setOptional(false);
        setTitle(name);
        if (isPartOfWorkflow) {
            setStepFlags(2);
            setPreviousStepFlags(4);
            setNextStepFlags(8);
        } else {
            setStepFlags(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_select_trigger, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The switch has no default, so a trigger source other than these three leaves the layout
        // as inflated, with no listeners set.
        switch (model.getTriggerSource()) {
            case timer:
                setupTimerView(view);
                break;
            case device:
                setupDeviceView(view);
                break;
            case timer_device:
                setupTimerDeviceView(view);
                break;
        }
    }

    private void setupDeviceView(View v) {
        // Device triggers do not randomize, so this row is hidden and randomizeCheckbox is never
        // bound on this path.
        v.findViewById(R.id.checkbox_selecttrigger_randomize_layout).setVisibility(View.GONE);

        Integer daysSelected = ALL_DAYS;
        TriggerWhenType when = null;
        Integer startTime = null;
        Integer endTime = null;

        // getView() already returns the inflated layout while onViewCreated runs.
        DayPickerView dayPicker = (DayPickerView)getView().findViewById(R.id.daypicker_selecttrigger_days);

        // Saved values are restored only for a saved model with a schedule. Otherwise all days, no
        // when type and the current time are shown.
        if (model.isSaved() && model.getSchedule() != null) {
            daysSelected = model.getSchedule().getDays();

            if (model.getWhenTrigger() != null) {
                startTime = model.getWhenTrigger().getStartTime();
                endTime = model.getWhenTrigger().getEndTime();
                when = model.getWhenTrigger().getWhenType();
            }
        }

        dayPicker.setDaysSelected(daysSelected);

        setupReasonSpinner(v);
        setupWhenSpinner(v, when);
        setupTimePickers(v, startTime, endTime);
        setupFinishButtons(v);
    }

    private void setupTimerView(View v) {
        Integer daysSelected = ALL_DAYS;
        Integer startTime = null;

        // Timer triggers use only the first time row, so the reason, when-type and end-time rows
        // are hidden.
        v.findViewById(R.id.reason_layout).setVisibility(View.GONE);
        v.findViewById(R.id.when_layout).setVisibility(View.GONE);

        v.findViewById(R.id.button_select_time2_layout).setVisibility(View.GONE);

        boolean randomize = false;

        DayPickerView dayPicker = (DayPickerView)getView().findViewById(R.id.daypicker_selecttrigger_days);

        if (model.isSaved() && model.getTimer() != null) {
            daysSelected = model.getTimer().getDays();
            startTime = model.getTimer().getStartTime();
            randomize = model.getTimer().isRandomized();
        }

        dayPicker.setDaysSelected(daysSelected);

        // The null end time still makes setupTimePickers set endTime to the current time, but the
        // timer branch of saveTrigger does not read it.
        setupTimePickers(v, startTime, null);
        setupFinishButtons(v);
        // This binds randomizeCheckbox, which the timer branch of saveTrigger dereferences.
        setRandomizeChecked(v, randomize);
    }

    private void setupTimerDeviceView(View v) {
        // Only the day picker and reason spinner stay visible, and saveTrigger stores AnyTime for
        // this source.
        v.findViewById(R.id.when_layout).setVisibility(View.GONE);
        v.findViewById(R.id.button_select_time1_layout).setVisibility(View.GONE);
        v.findViewById(R.id.button_select_time2_layout).setVisibility(View.GONE);
        v.findViewById(R.id.checkbox_selecttrigger_randomize_layout).setVisibility(View.GONE);

        DayPickerView dayPicker = (DayPickerView)getView().findViewById(R.id.daypicker_selecttrigger_days);

        Integer daysSelected = ALL_DAYS;
        if (model.isSaved() && model.getSchedule() != null) {
            daysSelected = model.getSchedule().getDays();
        }
        dayPicker.setDaysSelected(daysSelected);

        setupReasonSpinner(v);
        // Disabled so the device that ReasonLoadCallback preselects is shown but cannot be
        // changed.
        v.findViewById(R.id.reason_spinner).setEnabled(false);
        setupFinishButtons(v);
    }

    private void setRandomizeChecked(View v, boolean randomize) {
        randomizeCheckbox = (CheckBox)v.findViewById(R.id.checkbox_selecttrigger_randomize);
        randomizeCheckbox.setChecked(randomize);
    }

    private void setupFinishButtons(View v) {
        // A saved model gets a finish button that saves and ends editing. A new model gets a set
        // button that saves and moves on to device selection.
        if (model.isSaved()) {
            v.findViewById(R.id.button_selecttrigger_finish).setVisibility(View.VISIBLE);
            v.findViewById(R.id.button_selecttrigger_set).setVisibility(View.GONE);
            v.findViewById(R.id.button_selecttrigger_finish).setOnClickListener(new FinishClickListener(this));
        } else {

            v.findViewById(R.id.button_selecttrigger_finish).setVisibility(View.GONE);
            v.findViewById(R.id.button_selecttrigger_set).setVisibility(View.VISIBLE);
            v.findViewById(R.id.button_selecttrigger_set).setOnClickListener(new SetTriggerClickListener(this));
        }
    }

    /**
     * Copies the on-screen choices into model. Device sources need a non-null schedule and
     * a chosen device. The timer branch needs the checkbox bound by setupTimerView.
     */
    final void saveTrigger() {
        DayPickerView dayPicker = (DayPickerView)getView().findViewById(R.id.daypicker_selecttrigger_days);

        Integer daysSelected = dayPicker.getDaysSelected();

        if (model.getTriggerSource() == TriggerSource.device
                || model.getTriggerSource() == TriggerSource.timer_device) {
            model.getSchedule().setDays(daysSelected);

            // The device trigger links the chosen reason device to the model's trigger device,
            // with both of its times fixed at 0.
            TriggerModel deviceTrigger = new TriggerModel();
            deviceTrigger.setWhenType(TriggerWhenType.Device);
            deviceTrigger.setDeviceId(device.getId());
            deviceTrigger.setTargetId(model.getTriggerDevice().getId());
            deviceTrigger.setStartTime(0);
            deviceTrigger.setEndTime(0);

            model.setDeviceTrigger(deviceTrigger);

            TriggerModel triggerWhen = new TriggerModel();

            // The when spinner is hidden for timer_device, so AnyTime is always stored regardless
            // of whenType.
            if (model.getTriggerSource() == TriggerSource.timer_device) {
                triggerWhen.setWhenType(TriggerWhenType.AnyTime);
            } else {
                triggerWhen.setWhenType(whenType);
            }
            triggerWhen.setStartTime(startTime);
            triggerWhen.setEndTime(endTime);

            model.setWhenTrigger(triggerWhen);
        } else if (model.getType() == ActivityType.timer) {
            model.getTimer().setRandomized(randomizeCheckbox.isChecked());
            model.getTimer().setDays(daysSelected);
            model.getTimer().setStartTime(startTime);
        }
    }

    // Times are kept as minutes since midnight.
    private void setupTimePickers(View v, Integer startTime, Integer endTime) {
        // Null times fall back to the current wall-clock hour and minute. That value is also
        // stored, so the fields hold a time even if the user never opens a picker.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        String timePicker1Str = "timePicker1";
        String timePicker2Str = "timePicker2";
        TimePickerDialog.OnTimeSetListener listener1 = null;
        TimePickerDialog.OnTimeSetListener listener2 = null;
        View tv1 = v.findViewById(R.id.button_select_time1_layout);

        listener1 = new StartTimeSetListener(this, tv1);
        setTimePickerClick(tv1, timePicker1Str, listener1);
        if (startTime != null) {
            // 570 minutes splits into 570 / 60 = 9 and 570 % 60 = 30, shown as 9:30 AM.
            showTime(tv1, startTime / 60, startTime % 60);
            this.startTime = startTime;
        } else {
            showTime(tv1, hour, min);
            this.startTime = (hour * 60) + min;
        }

        View tv2 = v.findViewById(R.id.button_select_time2_layout);

        listener2 = new EndTimeSetListener(this, tv2);
        setTimePickerClick(tv2, timePicker2Str, listener2);
        if (endTime != null) {
            showTime(tv2, endTime / 60, endTime % 60);
            this.endTime = endTime;
        } else {
            showTime(tv2, hour, min);
            this.endTime = (hour * 60) + min;
        }
    }

    private void setTimePickerClick(View v, String timePickerTag, TimePickerDialog.OnTimeSetListener listener) {
        // Each row gets its own opener, bound to that row's listener and dialog tag.
        v.setOnClickListener(new TimePickerOpenListener(this, v, listener, timePickerTag));
    }

    void showTime(View v, int hour, int minute) {
        TextView timeText = (TextView)v.findViewById(R.id.label_selecttrigger_time);
        TextView ampmText = (TextView)v.findViewById(R.id.label_selecttrigger_time_meridian);

        // The labels get the 12-hour form, while the tag below keeps the 24-hour hour, so (21, 30)
        // shows 9:30 PM and is tagged (21, 30).
        timeText.setText(formatTime(hour, minute));
        ampmText.setText(getMeridian(hour));

        // TimePickerOpenListener reads this Pair to open the picker at the displayed time. Until
        // this runs, a tap on the row does nothing.
        v.setTag(new Pair(hour, minute));
    }

    private void setupWhenSpinner(View v, TriggerWhenType when) {
        Spinner whenSpinner = (Spinner) v.findViewById(R.id.when_spinner);

        ArrayList<String> list = new ArrayList<String>();
        // This order must match the first four ordinals of TriggerWhenType, because
        // WhenSelectedListener maps spinner position i to values()[i].
        list.add(TriggerWhenType.AnyTime.getLabel());
        list.add(TriggerWhenType.BeforeATime.getLabel());
        list.add(TriggerWhenType.AfterATime.getLabel());
        list.add(TriggerWhenType.BetweenTimes.getLabel());

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(v.getContext(),
                android.R.layout.simple_spinner_dropdown_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        whenSpinner.setAdapter(dataAdapter);
        whenSpinner.setOnItemSelectedListener(new WhenSelectedListener(this, v));
        // Both time rows start hidden, and WhenSelectedListener shows the ones the selected type
        // needs.
        v.findViewById(R.id.button_select_time1_layout).setVisibility(View.GONE);
        v.findViewById(R.id.button_select_time2_layout).setVisibility(View.GONE);
        // With no saved type, whenType stays unset until the spinner reports a selection.
        if (when != null) {
            whenType = when;
            whenSpinner.setSelection(dataAdapter.getPosition(whenType.getLabel()));
        }
    }

    private void setupReasonSpinner(View v) {
        Spinner reasonSpinner = (Spinner)v.findViewById(R.id.reason_spinner);
        // The trigger device's integer "id" picks which device models load, and the callback fills
        // the spinner from them.
        ActivityModelBuilder.loadDeviceModels(model.getTriggerDevice().getInteger("id").intValue(),
                new ReasonLoadCallback(this, v, reasonSpinner));
    }

    private String formatTime(int hour, int minute) {
        // Converts 24-hour to 12-hour form: 0 becomes 12, 13 to 23 drop by 12, and 12 stays 12.
        if (hour == 0) {
            hour = 12;
        }
        if (hour > 12) {
            hour = hour - 12;
        }

        // Single-digit minutes get a leading zero, so (14, 5) gives "2:05".
        if (minute > 9) {
            return String.format("%d:%d", hour, minute);
        } else {
            return String.format("%d:0%d", hour, minute);
        }
    }

    private String getMeridian(int hour) {
        // Hours 12 and later are PM, so hour 12 reads 12 PM and hour 0 reads 12 AM.
        if (hour >= 12) {
            return "PM";
        }
        return "AM";
    }
}
