/*
 * Runs the form for creating or editing one device trigger of a mode. onCreate looks up the mode
 * and, when the index is not -1, the trigger at that index. onCreateView starts loading the
 * devices that can fire triggers, then either disables the reason and schedule fields until a
 * device is picked or fills them from the stored trigger. The listener classes of this package
 * handle picking a device, a reason and a schedule by writing into the package-private fields
 * here, and SaveTriggerClickListener saves through validateInput, buildTrigger and removeTrigger.
 */
package com.obberex.diplomat.modedetails;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.activityedit.SelectTriggerFragment;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.builders.ActivityModelBuilder;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.listeners.ControllerListener;
import com.obberex.diplomat.model.ActivityType;
import com.obberex.diplomat.model.TriggerWhenType;
import com.obberex.diplomat.models.DeviceActivity;
import com.obberex.diplomat.models.DeviceModel;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.TriggerModel;
import com.obberex.diplomat.models.TriggerStore;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.tasks.AdapterLoadTask;
import com.obberex.diplomat.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lib.zonoff.diplomat.accessories.DimensionUtils;

public class TriggerConfigFragment extends SetupStepFragment implements ControllerListener {
    public static String TAG = "FRG_CTF";

    private static final String MODE_ID_ARG = "modeID";
    private static final String TRIGGER_ID_ARG = "triggerID";
    //time checking range------------------------------------------------------------
    int startMinutes;
    /**
     * Like startMinutes, this counts minutes past midnight, so 14:30 is 14*60+30 = 870.
     */
    int endMinutes;
    /**
     * Day set copied into the saved event and handed to the schedule screen; it starts as
     * SelectTriggerFragment.ALL_DAYS.
     */
    int days;
    /**
     * Time-of-day type written as the second saved condition. It is reset to AnyTime whenever a
     * device is picked.
     */
    TriggerWhenType conditionType;

    MainActivity activity;
    FragmentManager fragmentManager;

    View rootView;

    int modeId;
    /**
     * Looked up once in onCreate. On save, its trigger list is edited in place before the mode is
     * sent.
     */
    TriggerStore mode;

    Spinner reasonSpinner;
    TextView timeOfDayText;
    private TextView reasonText;
    private TextView scheduleText;
    private LinearLayout devicesLayout;

    /**
     * Devices offered by the picker. It is null until TriggerDevicesCallback answers, and then a
     * list that may be empty.
     */
    ArrayList<HubDevice> triggerDevices;

    /**
     * Position of the edited trigger in mode.getTriggers(), or -1 for a new trigger.
     */
    int triggerIndex;
    /**
     * The stored trigger being edited, or the model that selectDevice creates for a new one.
     * Validation checks its trigger device.
     */
    ActivityModel trigger;
    /**
     * The chosen reason. When read from a stored condition it holds only an id, until
     * TriggerReasonCallback swaps in the matching fetched model.
     */
    DeviceModel triggerReason;

    TriggerTimeDetailsFragment scheduleFragment;

    /**
     * Kept so that a tap on a picker row can close the dialog.
     */
    AlertDialog deviceDialog;



    /**
     * Stores -1 for a null trigger id, so onCreate can read the argument as a plain int.
     */
    public static TriggerConfigFragment newInstance(int modeId, Integer triggerId) {

        TriggerConfigFragment fragment = new TriggerConfigFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(MODE_ID_ARG, modeId);

        if (triggerId != null) {
            arguments.putInt(TRIGGER_ID_ARG, triggerId);
        } else {
            arguments.putInt(TRIGGER_ID_ARG, -1);
        }
        fragment.setArguments(arguments);

        return fragment;
    }



    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public TriggerConfigFragment() {

        // Defaults for a new trigger. onCreate replaces triggerIndex with the value from the
        // arguments.
        days = SelectTriggerFragment.ALL_DAYS;
        conditionType = TriggerWhenType.AnyTime;
        triggerIndex = -1;

        trigger = null;

    }

    View.OnClickListener deviceClickListener = new TriggerDeviceClickListener(this);
    /**
     * TriggerDeviceClickListener hands this to each picker row, so a row tap selects that device.
     */
    View.OnClickListener deviceSelectListener = new DeviceItemClickListener(this);

    @Override
    public void onAttach(Activity activity) {

        // Requires a MainActivity host. Its support fragment manager is used for the screens this
        // form stacks.
        this.activity = (MainActivity) activity;
        this.fragmentManager = this.activity.getSupportFragmentManager();

        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle savedState = null;

        if (savedInstanceState == null) {
            if (getArguments() != null) {
                savedState = getArguments();
            }
        } else {
            savedState = savedInstanceState;
        }

        // The mode == null check skips the lookup when this instance already holds its mode.
        if (savedState != null && mode == null) {

            modeId = getArguments().getInt(MODE_ID_ARG);
            triggerIndex = getArguments().getInt(TRIGGER_ID_ARG);

            mode = getController()
                    .getSystem()
                    .getStore()
                    .getModes()
                    .getById(modeId);
            loadSelectedTrigger();
        }
    }

    /**
     * Walks to the matching index, so an index past the end of the list leaves trigger null and
     * the form opens as a new trigger.
     */
    private void loadSelectedTrigger() {

        if (triggerIndex != -1) {
            List<ActivityModel> triggers = mode.getTriggers();
            for (int i = 0; i < triggers.size(); i++) {
                if (i == triggerIndex) {
                    trigger = triggers.get(i);
                    break;
                }
            }
        }
    }

    /**
     * Removes the entry at triggerIndex; an out-of-range index removes nothing. Only
     * SaveTriggerClickListener calls it, and only when triggerIndex is not -1.
     */
    final void removeTrigger() {

        List<ActivityModel> triggers = mode.getTriggers();
        for (int i = 0; i < triggers.size(); i++) {
            if (i == triggerIndex) {
                triggers.remove(i);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @android.support.annotation.Nullable ViewGroup container,
                             @android.support.annotation.Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_create_trigger_form, container, false);

        TextView titleText = ((TextView) rootView.findViewById(R.id.name_text));
        reasonText = (TextView) rootView.findViewById(R.id.triggerReasonText);
        scheduleText = (TextView) rootView.findViewById(R.id.scheduleText);

        // Needs activity, so it must run after onAttach. Devices arrive asynchronously, and
        // triggerDevices stays unset until TriggerDevicesCallback answers.
        loadTriggerDevices();

        devicesLayout = (LinearLayout) rootView.findViewById(R.id.list_of_devices_button);
        devicesLayout.setOnClickListener(deviceClickListener);

        reasonSpinner = (Spinner) rootView.findViewById(R.id.reason_spinner);
        timeOfDayText = (TextView) rootView.findViewById(R.id.time_of_day_text);
        final EditText name = (EditText) rootView.findViewById(R.id.trigger_name);


        // With no stored trigger, the fields stay disabled and the spinner holds the blank entry
        // until a device is picked.
        if (trigger == null) {

            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            // Both ends are set to the current minute, so at 09:05 start and end are each 9*60+5 =
            // 545.
            startMinutes = hour*60 + minute;
            endMinutes = hour*60+minute;

            setFieldsEnabled(false);
            setupReasonSpinner(reasonSpinner);

        } else {
            titleText.setText(getString(R.string.edit_trigger_text));

            // Enables the fields and requests the trigger device's reasons. TriggerReasonCallback
            // selects triggerReason in the spinner if the reasons it receives include it.
            setupEditMode(rootView);

            days = trigger.getEvent().getDays();

            name.setText(trigger.getName());

            updateDeviceText();

            // Each stored condition fills either the time-of-day fields or the reason. If several
            // of one kind are present, the last one wins.
            for (TriggerModel cond : trigger.getEvent().getConditions()) {
                if (cond != null) {
                    // The first four condition types describe the time of day
                    if (cond.getWhenType().ordinal() <= 3) {
                        conditionType = cond.getWhenType();
                        timeOfDayText.setText(conditionType.getLabel());

                        startMinutes = cond.getStartTime();
                        endMinutes = cond.getEndTime();
                    } else if (cond.getWhenType().ordinal() > 3){
                        // The reason is rebuilt with only its id, which TriggerReasonCallback
                        // matches against the fetched reasons.
                        DeviceModel triggerReason = new DeviceModel(new JSONObject());
                        triggerReason.set("id", cond.getInteger("trigReasonID"));
                        this.triggerReason = triggerReason;
                    }
                }
            }
        }

        Button saveButton = (Button)rootView.findViewById(R.id.right_button_save_trigger_details);
        Button buttonCancel = (Button)rootView.findViewById(R.id.left_button_cancel_trigger_edit);

        buttonCancel.setOnClickListener(new CancelClickListener(this));

        saveButton.setOnClickListener(new SaveTriggerClickListener(this, name));

        return rootView;
    }

    /**
     * Checks the device first, then that the name is non-empty, then the name's characters. Only
     * the first failure gets an alert, and the method returns true only when all three checks
     * pass.
     */
    boolean validateInput(EditText name) {


        boolean valid = false;
        if (trigger == null || trigger.getTriggerDevice() == null) {

            showError("No Trigger device", "Please choose a device that will trigger the Mode.");

        } else if (name.getText().toString().length() < 1) {

            showError("No Trigger Name", "Please enter a name for this trigger.");

        } else if (!DimensionUtils.isValidName(name.getText().toString())) {
            showError("Invalid Name",
                    "Please enter a valid name for this trigger. The name can only contain " +
                    "letters, numbers, spaces, or _ . - @ :.");

        } else {
            valid = true;

        }

        return valid;
    }

    private void showError(String title, String msg) {

        AlertDialog.Builder db = new AlertDialog.Builder(activity);
        db.setTitle(title);
        db.setMessage(msg);
        db.setNeutralButton("OK", new DismissDialogListener(this));
        AlertDialog dlg = db.create();
        dlg.show();
    }

    /**
     * Call only after validateInput returned true, which ensures trigger and its device are set.
     * It builds a new model rather than changing trigger, copies the name and device, and wraps
     * days, the enabled flag and the conditions in a new event.
     */
    ActivityModel buildTrigger(EditText name) {

        ActivityModel build = new ActivityModel();

        build.setName(name.getText().toString());
        build.setTriggerDevice(trigger.getTriggerDevice());
        Log.d("******Inflating final model for sending*******", build.getName());

        DeviceActivity event = new DeviceActivity();

        event.setDays(days);
        event.setEnabled(true);
        Log.d("*******Event set with days and enabled******", "" + days);

        event.setConditions(buildConditions());
        build.setEvent(event);

        return build;
    }

    /**
     * Produces two conditions in order. The first is a Device condition carrying the reason id and
     * the trigger device id, with both times 0. The second is the time-of-day condition from
     * conditionType, startMinutes and endMinutes. triggerReason must be set before this runs.
     */
    private JSONArray buildConditions() {


        Log.d("*******Setting Condition Type", TriggerWhenType.Device.toString());
        Log.d("*******Trig Reason Id", "" + triggerReason.getModelId());
        Log.d("*******Setting Condition Trigger Device ID", "" + trigger.getTriggerDevice().getId());
        Log.d("*******Setting Condition Time1, Time2", startMinutes + " " + endMinutes);

        JSONArray conditions = new JSONArray();

        TriggerModel model = new TriggerModel();
        model.setWhenType(TriggerWhenType.Device);
        model.set("trigReasonID", triggerReason.getModelId());
        model.setDeviceId(trigger.getTriggerDevice().getId());
        model.setStartTime(0);
        model.setEndTime(0);

        conditions.put(model.getData());

         model = new TriggerModel();
        model.setWhenType(conditionType);
        model.setStartTime(startMinutes);
        model.setEndTime(endMinutes);
        conditions.put(model.getData());

        return conditions;
    }

    /**
     * Leaves the form through the host activity's back handling, as the back key would.
     */
    final void goBack() {
        activity.onBackPressed();
    }

    /**
     * Returns the deviceId of the first Device condition in the model's event, or null when the
     * event has none.
     */
    public Integer findDeviceId(ActivityModel act) {

        for (TriggerModel cond : act.getEvent().getConditions()) {
            if (cond.getWhenType() == TriggerWhenType.Device) {
                return cond.getInteger("deviceId");
            }
        }
        return null;
    }

    private void setFieldsEnabled(boolean enabled) {

        reasonText.setEnabled(enabled);
        scheduleText.setEnabled(enabled);
        reasonSpinner.setEnabled(enabled);
        reasonSpinner.setClickable(enabled);
        timeOfDayText.setEnabled(enabled);
        timeOfDayText.setClickable(enabled);
    }

    /**
     * Requires trigger to be non-null. It enables the fields and fills the reason spinner with the
     * blank placeholder when no device is chosen, or with the reasons loaded for the device's id
     * otherwise, and makes the time-of-day text open the schedule screen.
     */
    void setupEditMode(View rootView) {

        setFieldsEnabled(true);
        setReasonPrompt(reasonSpinner);

        if (trigger.getTriggerDevice() == null) {
            setupReasonSpinner(reasonSpinner);
        } else {
            ActivityModelBuilder.loadDeviceModels(trigger.getTriggerDevice().getInteger("id"),
                    new TriggerReasonCallback(this, rootView));
        }
        timeOfDayText.setOnClickListener(new ScheduleClickListener(this));


    }

    private void setReasonPrompt(Spinner spinner) {

        spinner.setPrompt(getString(R.string.text_choose_trigger_reason));
    }

    /**
     * Gives the spinner one DeviceModel with an empty name, so it shows a blank entry before any
     * reasons exist.
     */
    private void setupReasonSpinner(Spinner reasonSpinner) {

        setReasonPrompt(reasonSpinner);

        DeviceModel noDevices = new DeviceModel(new JSONObject());
        noDevices.set("name", "");
        ArrayList<DeviceModel> emptyDevices = new ArrayList<DeviceModel>();
        emptyDevices.add(noDevices);

        ArrayAdapter<DeviceModel> spinnerArrayAdapter =
                new ArrayAdapter<DeviceModel>(reasonSpinner.getContext(),
                        android.R.layout.simple_spinner_dropdown_item, emptyDevices);

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(spinnerArrayAdapter);

        reasonSpinner.setOnItemSelectedListener(new ReasonSpinnerSelectedListener(this));
    }

    /**
     * Requests the devices that can fire a trigger through an AdapterLoadTask on the controller.
     */
    private void loadTriggerDevices() {

        DiplomatApplication app = (DiplomatApplication) activity.getApplication();

        // Dismissed by TriggerDevicesCallback.
        app.getProgressDialog().show(null, null);
        AdapterLoadTask loadTask =
                new AdapterLoadTask(getController(),
                        ActionRequestFactory.getTriggerDevicesRequest(), new TriggerDevicesCallback(this, app));
        loadTask.execute();
    }


    /**
     * Creates the trigger model on the first pick for a new trigger, then sets the device whose id
     * matches. An id missing from triggerDevices keeps the previous device, and triggerDevices
     * must already be loaded.
     */
    void selectDevice(int id) {

        if (trigger == null ) {
            trigger = new ActivityModel();
            trigger.setType(ActivityType.device);
            Log.d("********Creating New Model/Trigger******", "type device");
        }
        for (HubDevice item : triggerDevices) {
            if (item.getId().intValue() == id) {
                trigger.setTriggerDevice(item);
                break;
            }
        }
        updateDeviceText();
    }

    /**
     * Does nothing until a device is chosen, so the layout's default text stays.
     */
    private void updateDeviceText() {
        if (trigger.getTriggerDevice() != null) {
            TextView deviceText = (TextView)devicesLayout.findViewById(R.id.trigger_device_text);
            deviceText.setText(trigger.getTriggerDevice().getName());
        }
    }

    /**
     * The schedule screen calls this through setListener. It copies the chosen condition, times
     * and days into the form, so the next save uses them.
     */
    @Override
    public void onScheduleSelected() {
        TextView tw = (TextView)rootView.findViewById(R.id.time_of_day_text);
        tw.setText(scheduleFragment.getCondition().getLabel());
        conditionType = scheduleFragment.getCondition();
        startMinutes = scheduleFragment.getStartTime();
        endMinutes = scheduleFragment.getEndTime();
        days = scheduleFragment.getNumDays();
    }

    /**
     * Only the mode id is saved, and onCreate reads both ids from the arguments either way.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt(MODE_ID_ARG, modeId);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public String getAnalyticsScreenName() {
        return getString(R.string.analytics_screen_modes_trigger_config);
    }
}
