/*
 * Edits activities already on the hub through the app's form and checks what reaches the server.
 * Each test opens the Activities tile with activities(), then opens one activity's form from its
 * long-press menu. It moves between the form and its step screens by tapping their shown texts and
 * waiting for the screen on top to change. What was saved is read back from the server's JSON
 * state for its first hub, by the activity's position in that hub's list.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.View;

import com.obberex.diplomat.activityedit.ActivityTileFragment;
import com.obberex.diplomat.activityedit.ConfigureActivityFragment;
import com.obberex.diplomat.activityedit.SelectTriggerFragment;
import com.obberex.diplomat.staples.R;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w480dp-h1200dp")
public class ActivityEditTest extends AppTestBase {
    @Test public void nameTriggerDevicesAndNotificationAreSavedFromTheForm() throws Exception {
        Activity main = activities();
        editActivity(main, "Wake Up");
        // texts collects every visible TextView in view order, with empty ones given as their hint
        // in brackets, so this pins both the form's labels and their order.
        assertEquals(Arrays.asList("Wake Up", "Starts at a time", "Trigger:", "7:00 AM", "Devices", "Device settings", "In no Modes",
                "Notification: ", "Not set", "Save"), texts(top(main).getView()));
        tap(top(main).getView(), "7:00 AM");
        assertTrue(top(main) instanceof SelectTriggerFragment);
        ((TextView)find(top(main).getView(), "S")).performClick();
        // The day toggle tapped just above is the first visible S that find meets in depth-first
        // order.
        tap(top(main).getView(), "Finish");
        waitFor(() -> top(main) instanceof ConfigureActivityFragment);
        tap(top(main).getView(), "Devices");
        ListView devices = (ListView)top(main).getView().findViewById(R.id.list_deviceselection_devices);
        devices.performItemClick(null, 1, 1);
        tap(top(main).getView(), "Next");
        tap(top(main).getView(), "Save");
        waitFor(() -> top(main) instanceof ConfigureActivityFragment);
        tap(top(main).getView(), "Notification: ");
        ((TextView)top(main).getView().findViewById(R.id.field_activitiesnotification_email)).setText("Up");
        tap(top(main).getView(), "Finish");
        // Waiting for Up to show makes sure the form has taken the new message before the name is
        // changed and saved.
        waitFor(() -> top(main) instanceof ConfigureActivityFragment && texts(top(main).getView()).contains("Up"));
        ((TextView)top(main).getView().findViewById(R.id.activity_name)).setText("Rise");
        tap(top(main).getView(), "Save");
        // Saving goes to the server in the background, so the wait needs the tile list to be on
        // top and to show the new name.
        waitFor(() -> top(main) instanceof ActivityTileFragment && texts(top(main).getView()).contains("Rise"));
        JSONObject saved = server.getState().getJSONArray("hubs").getJSONObject(0).getJSONArray("activities").getJSONObject(2);
        assertEquals("Rise", saved.getString("name"));
        assertEquals(63, saved.getJSONObject("timer").getInt("days"));
        // The whole devices array is compared as one string, so the order of the devices and of
        // the keys inside each one must match exactly.
        assertEquals("[{\"id\":2,\"protocolId\":0,\"value\":60},{\"id\":4,\"protocolId\":1,\"value\":100,\"deviceStateDoc\":{\"powerState\":\"on\"}}]",
                saved.getJSONArray("devices").toString());
        assertEquals("Up", saved.getJSONObject("notification").getString("message"));
    }

    @Test public void aDeviceActivityShowsAndKeepsItsReason() throws Exception {
        Activity main = activities();
        editActivity(main, "Welcome Home");
        Spinner reason = openTrigger(main);
        assertEquals("Opens", reason.getSelectedItem().toString());
        // Picks the second reason. The empty waitFor runs the main looper once, so the spinner's
        // selection callback fires before Finish is tapped.
        reason.setSelection(1);
        waitFor(() -> true);
        tap(top(main).getView(), "Finish");
        waitFor(() -> top(main) instanceof ConfigureActivityFragment);
        tap(top(main).getView(), "Save");
        waitFor(() -> top(main) instanceof ActivityTileFragment);
        editActivity(main, "Welcome Home");
        // Reopening the form shows Closes, so the chosen reason was saved and is read back into
        // the trigger step.
        assertEquals("Closes", openTrigger(main).getSelectedItem().toString());
        tap(top(main).getView(), "Finish");
        waitFor(() -> top(main) instanceof ConfigureActivityFragment);
        tap(top(main).getView(), "Save");
        waitFor(() -> top(main) instanceof ActivityTileFragment);
        JSONObject saved = server.getState().getJSONArray("hubs").getJSONObject(0).getJSONArray("activities").getJSONObject(3);
        assertEquals(2, saved.getJSONObject("deviceTrigger").getInt("deviceId"));
    }

    /** Opens the trigger step of the activity being edited, once its reasons are in. */
    private Spinner openTrigger(Activity main) throws Exception {
        tap(top(main).getView(), "Front Door Sensor");
        // The reason spinner is filled after the step opens, so the wait needs both the step on
        // top and its two reasons in.
        waitFor(() -> top(main) instanceof SelectTriggerFragment && ((Spinner)top(main).getView().findViewById(R.id.reason_spinner)).getCount() == 2);
        return (Spinner)top(main).getView().findViewById(R.id.reason_spinner);
    }

    @Test public void takenAndInvalidNamesAreNotSaved() throws Exception {
        Activity main = activities();
        editActivity(main, "Movie Time");
        TextView name = (TextView)top(main).getView().findViewById(R.id.activity_name);
        name.setText("Movie/Time");
        tap(top(main).getView(), "Save");
        // A slash makes the name invalid, and the form refuses it with a toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter a valid activity name."));
        name.setText("good night");
        tap(top(main).getView(), "Save");
        // good night differs from a taken name only in case. It gets past the form, but the save
        // fails and a toast says so.
        waitFor(() -> "Something went wrong while editing your activity".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(top(main) instanceof ConfigureActivityFragment);
        // The failed save leaves the form open, and the server still holds the old name at
        // position 1.
        assertEquals("Movie Time", server.getState().getJSONArray("hubs").getJSONObject(0).getJSONArray("activities").getJSONObject(1).getString("name"));
    }
}
