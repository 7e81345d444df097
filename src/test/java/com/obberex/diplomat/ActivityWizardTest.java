/*
 * Creates new activities through the wizard and checks what each step leaves on the server.
 * startWizard opens the wizard from the Activities tile's menu. The steps then run in a fixed
 * order: name, how the activity starts, the trigger where one is needed, devices, their settings,
 * modes and notification, ending on the activity's form. Each step is driven by tapping its shown
 * texts, with helpers for the name and device steps. The saved activity is looked up by name in
 * the server's state, and one test rebuilds the screen after each step to show that the wizard's
 * progress survives.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obberex.diplomat.activityedit.ActivityNotificationFragment;
import com.obberex.diplomat.activityedit.ActivityTileFragment;
import com.obberex.diplomat.activityedit.ChooseActivityStartFragment;
import com.obberex.diplomat.activityedit.ConfigureActivityFragment;
import com.obberex.diplomat.activityedit.DefineSettingsFragment;
import com.obberex.diplomat.activityedit.SelectTriggerFragment;
import com.obberex.diplomat.staples.R;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w480dp-h1200dp")
public class ActivityWizardTest extends AppTestBase {
    @Test public void aButtonActivityIsNamedGivenDevicesAndANotificationThenSaved() throws Exception {
        Activity main = startWizard();
        // Empty, invalid and taken names are refused, each with its text.
        nameAs(main, "");
        // nameAs types the name and taps Next. An empty name keeps the wizard on the name step and
        // shows this toast.
        assertEquals("Please enter a name for your activity", ShadowToast.getTextOfLatestToast());
        nameAs(main, "Lamp/Off");
        assertEquals(main.getString(R.string.text_nameactivity_invalidname_toast), ShadowToast.getTextOfLatestToast());
        for (String taken : new String[] {"Good Night", "Porch Scene"}) {
            nameAs(main, taken);
            assertEquals("An activity with that name already exists.", ShadowToast.getTextOfLatestToast());
        }
        nameAs(main, "Reading");
        // Only a name that passes every check moves on to the choice of how the activity starts.
        assertTrue(top(main) instanceof ChooseActivityStartFragment);
        tap(top(main).getView(), "When I tap it");
        // A tap-started activity has no trigger step, so the device list is already on top here.
        chooseDevices(main, "Table Lamp");
        // The device's own screen, then its setting here: the hub's lamp stays until Test, and
        // Grab takes the state the hub has again.
        tap(top(main).getView(), "Table Lamp");
        // The device's row opens its own screen, and going back from it returns to the settings
        // step.
        assertTrue(top(main) instanceof com.obberex.diplomat.activityedit.DeviceDetailFragment);
        main.onBackPressed();
        waitFor(() -> top(main) instanceof DefineSettingsFragment);
        LightsTest.drag(settingsRow(main, "Table Lamp"), R.id.seekbar, 30);
        // settled waits until no request to the hub is in flight, so any request sent by the drag
        // would have reached the server before the check below.
        waitFor(AppTestBase::settled);
        // Moving the slider only changes the setting being defined; the hub's lamp still has 60.
        assertEquals(60, serverDevice(2).getInt("value"));
        // Grab current settings puts the hub's value, 60, back on the slider, undoing the drag to
        // 30.
        tap(top(main).getView(), "Grab current settings");
        assertEquals(60, LightsTest.progress(settingsRow(main, "Table Lamp"), R.id.seekbar));
        LightsTest.drag(settingsRow(main, "Table Lamp"), R.id.seekbar, 30);
        // Test sends the settings to the devices on the hub.
        tap(top(main).getView(), "Test");
        // The server's lamp takes 30 only after Test. The wait allows for the request's real time.
        waitFor(() -> serverDevice(2).getInt("value") == 30);
        // Set moves on to the notification step.
        tap(top(main).getView(), "Set");
        assertTrue(top(main) instanceof ActivityNotificationFragment);
        // An empty message is refused; a set one goes to the users checked.
        tap(top(main).getView(), "Set");
        // Set with no message shows an alert dialog, not a toast, and stays on the notification
        // step.
        assertEquals(main.getString(R.string.error_notification_empty), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ((TextView)top(main).getView().findViewById(R.id.field_activitiesnotification_email)).setText("Reading light on");
        // Tapping the Nobody summary opens the users dialog, whose view is a ListView.
        find(top(main).getView(), "Nobody").performClick();
        AlertDialog usersDialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView users = (ListView)shadowOf(usersDialog).getView();
        // getView builds row 0 afresh, and clicking it checks the first user.
        users.getAdapter().getView(0, null, users).performClick();
        // A user without an email address can't be checked, and is told so.
        users.getAdapter().getView(1, null, users).findViewById(R.id.checkbox_listitem_questionmark).performClick();
        assertEquals("Sam Demo has no email address, so can't be notified.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // OK closes the dialog, and the summary then names the one user who was checked.
        usersDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals("Dana Demo", ((TextView)find(top(main).getView(), "Dana Demo")).getText().toString());
        tap(top(main).getView(), "Set");
        waitFor(() -> top(main) instanceof ConfigureActivityFragment);
        JSONObject saved = activity("Reading");
        // The saved setting is the 30 that was tested, not the hub's 60 that Grab restored.
        assertEquals("[{\"id\":2,\"protocolId\":0,\"value\":30}]", saved.getJSONArray("devices").toString());
        assertEquals("Reading light on", saved.getJSONObject("notification").getString("message"));
        // Only the user checked in the dialog is saved; the one without an email address is not.
        assertEquals("[1]", saved.getJSONObject("notification").getJSONArray("users").toString());
        // Going back from the form returns to the tile list, which now lists the new activity.
        main.onBackPressed();
        waitFor(() -> top(main) instanceof ActivityTileFragment && texts(top(main).getView()).contains("Reading"));
    }

    @Test public void aTimeActivityGetsItsDaysAndTimeFromThePicker() throws Exception {
        Activity main = startWizard();
        nameAs(main, "Lunch");
        tap(top(main).getView(), "At a time");
        tap(top(main).getView(), "At a specific time");
        // Once the trigger step is on top, the first visible S day toggle in depth-first order is
        // tapped.
        waitFor(() -> top(main) instanceof SelectTriggerFragment);
        ((TextView)find(top(main).getView(), "S")).performClick();
        top(main).getView().findViewById(R.id.button_select_time1_layout).performClick();
        // The picker is a dialog fragment added through the support fragment manager, so it can be
        // found by its tag only after that transaction has run.
        waitFor(() -> ((FragmentActivity)main).getSupportFragmentManager().findFragmentByTag("timePicker1") != null);
        TimePickerDialog picker = (TimePickerDialog)((FragmentActivity)main).getSupportFragmentManager().findFragmentByTag("timePicker1");
        ((RadialPickerLayout)picker.getView().findViewById(com.fourmob.datetimepicker.R.id.time_picker)).setTime(12, 30);
        // setTime put 12:30 on the dial without touch events; Done copies that time to the trigger
        // step.
        tap(picker.getView(), "Done");
        assertTrue(texts(top(main).getView()).contains("12:30"));
        // Set leaves the trigger step, chooseDevices opens the settings, Set leaves them, Next
        // passes the modes, and Skip leaves the notification unset.
        tap(top(main).getView(), "Set");
        chooseDevices(main, "Coffee Maker");
        tap(top(main).getView(), "Set");
        tap(top(main).getView(), "Next");
        tap(top(main).getView(), "Skip");
        waitFor(() -> top(main) instanceof ConfigureActivityFragment);
        JSONObject timer = activity("Lunch").getJSONObject("timer");
        // A new activity starts on all days; Saturday was tapped off.
        assertEquals(95, timer.getInt("days"));
        // The picker's 12:30 is stored as 750, that is 12 × 60 + 30 minutes.
        assertEquals(750, timer.getInt("startTime"));
    }

    @Test public void sunsetAndDeviceActivitiesKeepTheirTrigger() throws Exception {
        Activity main = startWizard();
        nameAs(main, "Dusk");
        tap(top(main).getView(), "At a time");
        tap(top(main).getView(), "At sunset");
        // Choosing sunset opens the trigger step with the second reason already selected.
        waitFor(() -> top(main) instanceof SelectTriggerFragment && ((Spinner)top(main).getView().findViewById(R.id.reason_spinner)).getSelectedItemPosition() == 1);
        finishWizard(main, "Ceiling Light");
        JSONObject dusk = activity("Dusk");
        // The sunset choice is saved both as a trigger model named Sunset and as a device trigger
        // on device 2.
        assertEquals("Sunset", dusk.getJSONObject("triggerModel").getString("name"));
        assertEquals(2, dusk.getJSONObject("deviceTrigger").getInt("deviceId"));

        // Goes back to the tile list, which the second wizard needs as its starting point.
        main.onBackPressed();
        startWizard(main);
        nameAs(main, "Door Light");
        tap(top(main).getView(), "When a device changes");
        waitFor(() -> find(top(main).getView(), "Front Door Sensor") != null);
        // The device-change list offers the sensor but not the Sunrise and Sunset entry.
        assertTrue(find(top(main).getView(), "Sunrise and Sunset") == null);
        tap(top(main).getView(), "Front Door Sensor");
        waitFor(() -> top(main) instanceof SelectTriggerFragment && ((Spinner)top(main).getView().findViewById(R.id.reason_spinner)).getCount() == 2);
        ((Spinner)top(main).getView().findViewById(R.id.reason_spinner)).setSelection(1);
        ((Spinner)top(main).getView().findViewById(R.id.when_spinner)).setSelection(3);
        // The empty wait lets both selection callbacks run. The fourth when option shows a second
        // time button.
        waitFor(() -> true);
        assertEquals(View.VISIBLE, top(main).getView().findViewById(R.id.button_select_time2_layout).getVisibility());
        finishWizard(main, "Ceiling Light");
        JSONObject door = activity("Door Light");
        // No times were picked, so the device trigger keeps 0 for both. The JSON is compared as a
        // whole string, keys in order.
        assertEquals("{\"whenType\":\"Device\",\"deviceId\":2,\"targetId\":5,\"startTime\":0,\"endTime\":0}", door.getJSONObject("deviceTrigger").toString());
        // The when option is saved apart from the device trigger, as BetweenTimes.
        assertEquals("BetweenTimes", door.getJSONObject("whenTrigger").getString("whenType"));
    }

    /**
     * Walks from the trigger step to the form: Set on the trigger, the named device, Set on its
     * settings, Next past the modes, and Skip on the notification.
     */
    private void finishWizard(Activity main, String device) throws Exception {
        tap(top(main).getView(), "Set");
        chooseDevices(main, device);
        tap(top(main).getView(), "Set");
        tap(top(main).getView(), "Next");
        tap(top(main).getView(), "Skip");
        waitFor(() -> top(main) instanceof ConfigureActivityFragment);
    }

    private Activity startWizard() throws Exception {
        Activity main = activities();
        startWizard(main);
        return main;
    }

    /**
     * Needs the tile list on top before the create item is clicked in the options menu. The empty
     * wait lets the wizard's first screen come in.
     */
    private void startWizard(Activity main) throws Exception {
        waitFor(() -> top(main) instanceof ActivityTileFragment);
        shadowOf(main).clickMenuItem(R.id.menu_create_activity);
        waitFor(() -> true);
    }

    /**
     * Used both for names that are refused and for names that pass, so callers check the toast or
     * the next screen.
     */
    private void nameAs(Activity main, String name) throws Exception {
        ((TextView)top(main).getView().findViewById(R.id.field_nameactivity_name)).setText(name);
        tap(top(main).getView(), "Next");
    }

    /** Checks the devices on the device step, then opens their settings. */
    private void chooseDevices(Activity main, String... names) throws Exception {
        ListView list = (ListView)top(main).getView().findViewById(R.id.list_deviceselection_devices);
        for (String name : names) {
            // Every row whose item text equals a name is clicked. A name that matches twice is
            // clicked twice, and a name that matches none is passed over.
            for (int i = 0; i < list.getCount(); i++) {
                if (name.equals(list.getItemAtPosition(i).toString())) {
                    // The row view passed is the child at index i, which is the row for position i
                    // while the list shows from its top.
                    list.performItemClick(list.getChildAt(i), i, i);
                }
            }
        }
        // Next with the devices checked must land on the settings step.
        tap(top(main).getView(), "Next");
        assertTrue(top(main) instanceof DefineSettingsFragment);
    }

    /** The device's row on the settings step. */
    private static View settingsRow(Activity main, String name) {
        View row = find(top(main).getView(), name);
        // Climbs from the device's name to the first ancestor that holds a seekbar, which is that
        // device's row.
        while (row.findViewById(R.id.seekbar) == null) {
            row = (View)row.getParent();
        }
        return row;
    }

    private JSONObject activity(String name) throws Exception {
        JSONArray all = server.getState().getJSONArray("hubs").getJSONObject(0).getJSONArray("activities");
        // Returns the first activity with exactly this name in the first hub; any other name ends
        // in an AssertionError.
        for (int i = 0; i < all.length(); i++) {
            if (name.equals(all.getJSONObject(i).getString("name"))) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("no activity " + name);
    }

    @Test public void theWizardsStepsComeBackWhenTheScreenIsRecreated() throws Exception {
        Activity main = startWizard();
        nameAs(main, "Lunch");
        tap(top(main).getView(), "At a time");
        tap(top(main).getView(), "At a specific time");
        waitFor(() -> top(main) instanceof SelectTriggerFragment);
        tap(top(main).getView(), "Set");
        chooseDevices(main, "Coffee Maker");
        // recreate returns the new activity, and every later step must use that one instead of the
        // old.
        Activity settings = recreate(main);
        // The checked device is still there after the rebuild of the settings step.
        assertTrue(texts(top(settings).getView()).contains("Coffee Maker"));
        tap(top(settings).getView(), "Set");
        Activity modes = recreate(settings);
        tap(top(modes).getView(), "Next");
        Activity notification = recreate(modes);
        assertTrue(top(notification) instanceof ActivityNotificationFragment);
        tap(top(notification).getView(), "Skip");
        // Skip saves the activity and ends on its form, which must still show the name after one
        // more rebuild.
        waitFor(() -> top(notification) instanceof ConfigureActivityFragment);
        Activity form = recreate(notification);
        assertTrue(texts(top(form).getView()).contains("Lunch"));
        // Coffee Maker is saved as device 4.
        assertEquals(4, activity("Lunch").getJSONArray("devices").getJSONObject(0).getInt("id"));
    }
}
