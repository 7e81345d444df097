/*
 * Robolectric tests that drive the Home mode's trigger screens through the UI and then check what
 * reached the server's state. Each test starts with openTriggers, which leaves a
 * ModeTriggersFragment on top of main. From there, taps, spinner selections and dialog buttons
 * move through TriggerConfigFragment, and triggers() reads the first mode of the first hub back
 * from server.getState(). Alerts are read with ShadowAlertDialog and closed through assertAlert so
 * the form underneath can be used again. The field main is shared by the helpers and set only by
 * openTriggers, so that must run first.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.obberex.diplomat.modedetails.ModeProfileFragment;
import com.obberex.diplomat.modedetails.ModeTriggersFragment;
import com.obberex.diplomat.modedetails.TriggerConfigFragment;
import com.obberex.diplomat.staples.R;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs every test on a device configuration 480dp wide and 1000dp high.
 */
@Config(qualifiers = "w480dp-h1000dp")
public class TriggersTest extends AppTestBase {
    Activity main;

    /** Signs in and opens the Home mode's triggers from its profile. */
    void openTriggers() throws Exception {
        main = dashboard();
        // The test goes on only once the data manager holds four modes, so the Modes list tapped
        // next has Home in it.
        waitFor(() -> DiplomatApplication.getInstance().getDataManager().getModes().size() == 4);
        tap(top(main).getView(), "Modes");
        pickFromMenu(top(main).getView().findViewById(R.id.listview_modesstile_list), "Home", R.id.edit);
        // The profile's summary names one trigger besides Manually. That single existing trigger
        // is why a new trigger lands at index 1 and a deletion leaves none.
        waitFor(() -> top(main) instanceof ModeProfileFragment && texts(top(main).getView()).contains("Manually and 1 more trigger"));
        tap(top(main).getView(), "Manually and 1 more trigger");
        assertTrue(top(main) instanceof ModeTriggersFragment);
    }

    JSONArray triggers() throws Exception {
        // Reads hubs[0].modes[0].triggers, so it takes Home to be the first mode of the first hub;
        // getJSONArray throws if triggers is absent.
        return server.getState().optJSONArray("hubs").optJSONObject(0).optJSONArray("modes").optJSONObject(0).getJSONArray("triggers");
    }

    void assertAlert(String title) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(alert).getTitle().toString());
        // Closing the alert lets the test go on with the form, as a user would after pressing OK.
        alert.dismiss();
    }

    /** Sets the time on the picker the row opens (as a user turns its dial) and taps Done. */
    void pickTime(String row, String tag, int hour, int minute) throws Exception {
        tap(top(main).getView(), row);
        android.support.v4.app.DialogFragment picker = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity)main).getSupportFragmentManager().findFragmentByTag(tag);
        View content = picker.getView();
        ((com.sleepbot.datetimepicker.time.RadialPickerLayout)content.findViewById(com.fourmob.datetimepicker.R.id.time_picker)).setTime(hour, minute);
        content.findViewById(com.fourmob.datetimepicker.R.id.done_button).performClick();
        // The condition is always true, so this call is made only for whatever waitFor does before
        // it checks.
        waitFor(() -> true);
    }

    @Test public void aNewTriggerIsCheckedScheduledAndSaved() throws Exception {
        openTriggers();
        tap(top(main).getView(), "Add Trigger");
        waitFor(() -> top(main) instanceof TriggerConfigFragment && settled());
        View form = top(main).getView();
        // With nothing filled in, the device check fails first. The later Saves show that the name
        // is checked next, and then its characters.
        tap(form, "Save");
        assertAlert("No Trigger device");
        tap(form, "Choose a device");
        tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Hall Motion");
        Spinner reasons = (Spinner)form.findViewById(R.id.reason_spinner);
        // Choosing Hall Motion fills the reason spinner; waiting for Detects motion keeps the next
        // Save from running before that.
        waitFor(() -> "Detects motion".equals(String.valueOf(reasons.getSelectedItem())));
        tap(form, "Save");
        assertAlert("No Trigger Name");
        EditText name = (EditText)form.findViewById(R.id.trigger_name);
        name.setText("Night/motion");
        tap(form, "Save");
        // The slash makes the name fail, while the same name with a space passes.
        assertAlert("Invalid Name");
        name.setText("Night motion");
        // The schedule: between 10:30 PM and 6:15 AM, every day but Monday.
        tap(form, "Any time");
        Spinner when = (Spinner)top(main).getView().findViewById(R.id.when_spinner);
        // Position 3 of the when spinner is the choice that later reads Between times. Its
        // end-time row is shown only then, hence the wait.
        when.setSelection(3);
        waitFor(() -> top(main).getView().findViewById(R.id.button_select_end_time_layout).getVisibility() == View.VISIBLE);
        pickTime("Start", "timePicker1", 22, 30);
        pickTime("End", "timePicker2", 6, 15);
        // 22:30 shows as 10:30 PM and 6:15 as 6:15 AM, in 12-hour form.
        assertTrue(texts(top(main).getView()).containsAll(Arrays.asList("10:30", "PM", "6:15", "AM")));
        ((android.view.ViewGroup)top(main).getView().findViewById(R.id.daypicker_selecttrigger_days)).getChildAt(0).performClick();
        tap(top(main).getView(), "Save");
        assertTrue(top(main) instanceof TriggerConfigFragment);
        // After the schedule's Save, the trigger form is still on top and now reads Between times
        // where it read Any time.
        assertTrue(texts(form).contains("Between times"));
        tap(form, "Save");
        // Only this Save sends the trigger; the wait passes once the mode holds its old trigger
        // and this one.
        waitFor(() -> triggers().length() == 2);
        assertEquals("Night motion", triggers().getJSONObject(1).getString("name"));
        assertEquals(6, triggers().getJSONObject(1).getJSONObject("triggerDevice").getInt("id"));
        // startTime 1350 is 22 × 60 + 30 and endTime 375 is 6 × 60 + 15, minutes after midnight.
        // The device condition carries trigReasonID 3 and deviceId 6, with zero times.
        assertEquals("{\"days\":126,\"enabled\":true,\"conditions\":[{\"whenType\":\"Device\",\"trigReasonID\":3,\"deviceId\":6,\"startTime\":0,\"endTime\":0},"
                + "{\"whenType\":\"BetweenTimes\",\"startTime\":1350,\"endTime\":375}]}", triggers().getJSONObject(1).getJSONObject("event").toString());
        waitFor(() -> top(main) instanceof ModeTriggersFragment && texts(top(main).getView()).contains("Night motion"));
    }

    @Test public void aTriggerIsEditedAndDeletedFromItsMenu() throws Exception {
        openTriggers();
        // Front door opens is the Home mode's existing trigger, the one at index 0.
        tap(top(main).getView(), "Front door opens");
        waitFor(() -> top(main) instanceof TriggerConfigFragment);
        View form = top(main).getView();
        Spinner reasons = (Spinner)form.findViewById(R.id.reason_spinner);
        waitFor(() -> "Opens".equals(String.valueOf(reasons.getSelectedItem())));
        // The form opens with the trigger's saved name, device and schedule, and its reason Opens
        // selected.
        assertTrue(texts(form).containsAll(Arrays.asList("Edit Trigger", "Front Door Sensor", "Any time", "Front door opens")));
        ((EditText)form.findViewById(R.id.trigger_name)).setText("Door opens");
        // Position 1 is Closes, which the server stores as trigReasonID 2 on device 5.
        reasons.setSelection(1);
        waitFor(() -> true);
        tap(form, "Save");
        waitFor(() -> triggers().getJSONObject(0).getString("name").equals("Door opens"));
        assertTrue(triggers().getJSONObject(0).toString().contains("\"trigReasonID\":2,\"deviceId\":5"));
        waitFor(() -> top(main) instanceof ModeTriggersFragment && texts(top(main).getView()).contains("Door opens"));
        // Opened again, it shows the reason it keeps, and saving keeps it.
        tap(top(main).getView(), "Door opens");
        waitFor(() -> top(main) instanceof TriggerConfigFragment);
        Spinner saved = (Spinner)top(main).getView().findViewById(R.id.reason_spinner);
        // Reopened, the spinner shows Closes, the reason saved above; saving it unchanged keeps
        // trigReasonID 2.
        waitFor(() -> settled() && "Closes".equals(String.valueOf(saved.getSelectedItem())));
        tap(top(main).getView(), "Save");
        waitFor(() -> top(main) instanceof ModeTriggersFragment && settled());
        assertTrue(triggers().getJSONObject(0).toString().contains("\"trigReasonID\":2,\"deviceId\":5"));
        pickFromMenu(top(main).getView(), "Door opens", R.id.delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete Door opens?", shadowOf(confirm).getMessage().toString());
        // The positive button confirms the delete, after which the mode has no triggers.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> triggers().length() == 0);
    }

    @Test public void aTriggerFormWhoseDevicesFailToLoadOffersNone() throws Exception {
        openTriggers();
        // Stopping the server before the form opens makes its device request fail.
        server.stop();
        tap(top(main).getView(), "Add Trigger");
        waitFor(() -> top(main) instanceof TriggerConfigFragment && settled());
        tap(top(main).getView(), "Choose a device");
        View list = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewById(R.id.list_devicelist_devices);
        // The chooser still opens, with an empty device list.
        assertEquals(0, ((android.widget.ListView)list).getCount());
    }
}
