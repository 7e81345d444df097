/*
 * Tests the modes screens against the server's JSON state. They cover switching the current mode,
 * refusals and load failures shown as alerts, the profile's summaries, and the pickers that choose
 * and save the devices and activities a mode keeps. Most tests start from openModes, which stores
 * the activity in main; every helper reads the top fragment's view from it. mode(index) reads the
 * first hub's modes, where indexes 0 to 3 are Home, Away, Sleep and Vacation as the tests use
 * them.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.obberex.diplomat.activityedit.ConfigureActivityFragment;
import com.obberex.diplomat.modedetails.ActivityModesFragment;
import com.obberex.diplomat.modedetails.DevicesAdjustedByModeFragment;
import com.obberex.diplomat.modedetails.ModeActivitiesFragment;
import com.obberex.diplomat.modedetails.ModeDevicesFragment;
import com.obberex.diplomat.modedetails.ModeProfileFragment;
import com.obberex.diplomat.modedetails.ModeTileFragment;
import com.obberex.diplomat.staples.R;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@Config(qualifiers = "w480dp-h1000dp")
public class ModesTest extends AppTestBase {
    Activity main;

    /** Signs in and opens the Modes tile. */
    void openModes() throws Exception {
        main = dashboard();
        // The tile is opened only once the data manager holds all four modes, so the list the
        // tests read is complete.
        waitFor(() -> DiplomatApplication.getInstance().getDataManager().getModes().size() == 4);
        tap(top(main).getView(), "Modes");
        assertTrue(top(main) instanceof ModeTileFragment);
    }

    JSONObject mode(int index) {
        // Uses opt calls throughout, so a missing hub, mode list or index gives null here rather
        // than throwing, and the caller fails on that null.
        return server.getState().optJSONArray("hubs").optJSONObject(0).optJSONArray("modes").optJSONObject(index);
    }

    /** The mode's row in the list. */
    View row(String mode) {
        // find returns the view holding the mode's text; its parent is the row, whose activated
        // state marks the current mode.
        return (View)find(top(main).getView().findViewById(R.id.listview_modesstile_list), mode).getParent();
    }

    /** Long-presses a mode and picks Edit from its menu. */
    void edit(String mode) {
        pickFromMenu(top(main).getView().findViewById(R.id.listview_modesstile_list), mode, R.id.edit);
    }

    @Test public void theCurrentModeIsMarkedAndATapSwitchesToAnother() throws Exception {
        openModes();
        // The first two texts are the header and the current mode's name, so get(1) below reads
        // the current mode.
        assertEquals(Arrays.asList("Current mode", "Home", "Home", "Away", "Sleep", "Vacation"), texts(top(main).getView()));
        assertTrue(row("Home").isActivated() && !row("Away").isActivated());
        row("Away").performClick();
        waitFor(() -> texts(top(main).getView()).get(1).equals("Away") && row("Away").isActivated());
        assertTrue(mode(1).getBoolean("current"));
        assertTrue(!mode(0).getBoolean("current"));
        // The hub sets the devices the mode adjusts: Away turns the ceiling light off, its state too.
        assertEquals("{\"powerState\":\"off\"}", serverDevice(1).getJSONObject("deviceStateDoc").toString());
        assertEquals(0, serverDevice(1).getInt("value"));
    }

    @Test public void aRefusedSwitchShowsItsAlertAndKeepsTheMode() throws Exception {
        openModes();
        // Locking Vacation, index 3, on the server makes the switch fail; the list still shows
        // Home as current, and the server keeps Home's flag.
        mode(3).put("locked", true);
        row("Vacation").performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Couldn't switch to Vacation Mode", shadowOf(alert).getTitle().toString());
        assertEquals("Home", texts(top(main).getView()).get(1));
        assertTrue(mode(0).getBoolean("current"));
    }

    /** Opens the mode's profile from its long-press menu and waits for it to load. */
    void openProfile(String mode) throws Exception {
        openModes();
        edit(mode);
        // The profile counts as ready once its Adjusts heading is shown, not merely once the
        // fragment is on top.
        waitFor(() -> top(main) instanceof ModeProfileFragment && texts(top(main).getView()).contains("Adjusts"));
    }

    @Test public void aModesProfileShowsItsSummaries() throws Exception {
        openProfile("Home");
        waitFor(() -> texts(top(main).getView()).contains("2 devices adjust"));
        assertEquals(Arrays.asList("Triggered", "Manually and 1 more trigger", "Adjusts", "2 devices adjust", "Enables", "1 Activity is enabled"),
                texts(top(main).getView()));
    }

    @Test public void aModeThatFailsToLoadShowsItsAlert() throws Exception {
        openModes();
        // Removing index 2 drops Sleep from the server, so opening it for editing fails while the
        // list still shows it.
        server.getState().optJSONArray("hubs").optJSONObject(0).optJSONArray("modes").remove(2);
        edit("Sleep");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Couldn't open Sleep Mode".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    /** The shown row of the list (below the screen) that holds the text. */
    View listRow(int list, String text) {
        ListView rows = (ListView)top(main).getView().findViewById(list);
        // getChildCount counts only the rows the ListView has laid out, so a row not laid out is
        // not found; no match throws an AssertionError naming the text.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    String modeDevices() throws Exception {
        return mode(1).getJSONArray("devices").toString();
    }

    /** Opens the devices Away adjusts, then its picker. */
    void pickAwaysDevices() throws Exception {
        openProfile("Away");
        tap(top(main).getView(), "2 devices adjust");
        assertTrue(top(main) instanceof DevicesAdjustedByModeFragment);
        tap(top(main).getView(), "Edit devices");
        assertTrue(top(main) instanceof ModeDevicesFragment);
    }

    @Test public void theDevicesAModeAdjustsArePickedSetAndSaved() throws Exception {
        pickAwaysDevices();
        CheckBox all = (CheckBox)top(main).getView().findViewById(R.id.enable_all_checkBox);
        // The first click on the check-all box checks every row, as the coffee maker shows; the
        // second unchecks them all, as the ceiling light shows.
        all.performClick();
        waitFor(() -> true);
        assertTrue(((CheckBox)listRow(R.id.devices_adjusted_by_mode_list, "Coffee Maker").findViewById(R.id.checkbox_gone)).isChecked());
        all.performClick();
        waitFor(() -> true);
        assertTrue(!((CheckBox)listRow(R.id.devices_adjusted_by_mode_list, "Ceiling Light").findViewById(R.id.checkbox_gone)).isChecked());
        // With all rows unchecked, clicking these three checks exactly them.
        for (String device : new String[] {"Ceiling Light", "Table Lamp", "Coffee Maker"}) {
            listRow(R.id.devices_adjusted_by_mode_list, device).performClick();
        }
        tap(top(main).getView(), "Save");
        // Saving returns to the adjusted-devices list; the wait ends once device 4 is in the
        // server's copy of Away.
        waitFor(() -> top(main) instanceof DevicesAdjustedByModeFragment && modeDevices().contains("\"deviceId\":4"));
        // The lights keep Away's settings (off), not the hub's (on, 60); the coffee maker starts as it is.
        assertEquals("[{\"deviceId\":1,\"source\":0,\"value\":0},{\"deviceId\":2,\"source\":0,\"value\":0},"
                + "{\"deviceId\":4,\"source\":1,\"value\":0,\"deviceStateDoc\":{\"powerState\":\"off\"}}]", modeDevices());
        // The profile below heard the saved mode on the update bus.
        View profile = ((android.support.v4.app.FragmentActivity)main).getSupportFragmentManager().findFragmentByTag(ModeProfileFragment.TAG).getView();
        waitFor(() -> texts(profile).contains("3 devices adjust"));
        // The coffee maker is set on in this mode, not on the hub.
        find(listRow(R.id.devices_adjusted_by_mode_list, "Coffee Maker"), "On").performClick();
        tap(top(main).getView(), "Save");
        waitFor(() -> top(main) instanceof ModeProfileFragment);
        assertTrue(modeDevices(), modeDevices().contains("{\"deviceId\":4,\"source\":1,\"value\":100,\"deviceStateDoc\":{\"powerState\":\"on\"}}"));
        // find looks up device 4 by id in the server's device array for the first hub.
        assertEquals(0, standin.StandInServer.find(server.getState().optJSONArray("hubs").optJSONObject(0).optJSONArray("devices"), 4).getInt("value"));
    }

    @Test public void aThermostatsSettingsAreKeptInAModeAndSetByIt() throws Exception {
        pickAwaysDevices();
        // Clicking the thermostat row adds device 8 to Away; after the save the row is looked up
        // again in the list now shown.
        listRow(R.id.devices_adjusted_by_mode_list, "Thermostat").performClick();
        tap(top(main).getView(), "Save");
        waitFor(() -> top(main) instanceof DevicesAdjustedByModeFragment && modeDevices().contains("\"deviceId\":8"));
        View row = listRow(R.id.devices_adjusted_by_mode_list, "Thermostat");
        row.findViewById(R.id.plus_button).performClick();
        row.findViewById(R.id.plus_button).performClick();
        // Two plus clicks give 72 degrees, the heatTemp that is saved in the mode and later set on
        // the hub.
        assertEquals("72°", ThermostatTest.text(row, R.id.label_temperature_value));
        tap(top(main).getView(), "Save");
        waitFor(() -> top(main) instanceof ModeProfileFragment);
        assertTrue(modeDevices(), modeDevices().contains("\"mode\":\"Heat\",\"heatTemp\":72,\"coolTemp\":76,\"engSaveHeatTemp\":64,"
                + "\"engSaveCoolTemp\":80,\"engSaveMode\":false,\"fanMode\":\"Auto\""));
        // Switching to Away sets the thermostat as the mode keeps it.
        main.onBackPressed();
        waitFor(() -> top(main) instanceof ModeTileFragment);
        row("Away").performClick();
        waitFor(() -> mode(1).optBoolean("current"));
        assertEquals(72, serverDevice(8).getInt("heatTemp"));
    }

    @Test public void theActivitiesEnabledInAModeAreCheckedAndSaved() throws Exception {
        openProfile("Home");
        tap(top(main).getView(), "1 Activity is enabled");
        assertTrue(top(main) instanceof ModeActivitiesFragment);
        // The screen reloads the mode as it shows: the checks follow.
        waitFor(() -> DiplomatApplication.getInstance().getController().getPendingRequests().isEmpty());
        CheckBox all = (CheckBox)top(main).getView().findViewById(R.id.enable_all_checkBox);
        // Home starts with one of three activities enabled, so check-all is off; one more tap
        // leaves it off, and the second turns it on once all three are checked.
        assertTrue(!all.isChecked());
        tap(top(main).getView(), "Welcome Home");
        assertTrue(!all.isChecked());
        tap(top(main).getView(), "Porch Scene");
        assertTrue(all.isChecked());
        tap(top(main).getView(), "Save");
        // The save is done once the server's Home mode lists three activities: the one it had plus
        // the two tapped.
        waitFor(() -> top(main) instanceof ModeProfileFragment && mode(0).getJSONArray("activities").length() == 3);
        waitFor(() -> texts(top(main).getView()).contains("3 Activities are enabled"));
    }

    @Test public void anActivitysModesAreChosenInItsEditorAndSavedWithIt() throws Exception {
        main = activities();
        editActivity(main, "Wake Up");
        tap(top(main).getView(), "In no Modes");
        assertTrue(top(main) instanceof ActivityModesFragment);
        tap(top(main).getView(), "Home");
        tap(top(main).getView(), "Sleep");
        tap(top(main).getView(), "Save");
        // The mode picker's save returns to the activity editor, whose summary now counts two
        // modes; the editor's own save then writes them to the server.
        waitFor(() -> top(main) instanceof ConfigureActivityFragment && texts(top(main).getView()).contains("In 2 Modes"));
        tap(top(main).getView(), "Save");
        // Activity 3 on the server must then list modes [1,3], matching the two modes picked, Home
        // and Sleep.
        waitFor(() -> "[1,3]".equals(String.valueOf(standin.StandInServer.find(server.getState().getJSONArray("hubs").getJSONObject(0).getJSONArray("activities"), 3).opt("modes"))));
    }

    @Test public void aClosedModeListNoLongerFollowsTheModes() throws Exception {
        openModes();
        waitFor(AppTestBase::settled);
        // A one-element array, so the anonymous observer can change the count it captures.
        int[] redraws = {0};
        ((ListView)top(main).getView().findViewById(R.id.listview_modesstile_list)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        // The observer stays on the first list's adapter; leaving and reopening the tile must not
        // make that old adapter report a change.
        main.onBackPressed();
        tap(top(main).getView(), "Modes");
        waitFor(AppTestBase::settled);
        assertEquals(0, redraws[0]);
    }

    @Test public void aPresetOfAnotherKindIsCheckedInThePicker() throws Exception {
        // Adds device 3 to Away with source 2, unlike the sources 0 and 1 in the entries the
        // picker saves, which raises the count from 2 to 3.
        mode(1).getJSONArray("devices").put(new JSONObject("{deviceId: 3, source: 2, value: 0}"));
        openProfile("Away");
        waitFor(() -> texts(top(main).getView()).contains("3 devices adjust"));
        tap(top(main).getView(), "3 devices adjust");
        tap(top(main).getView(), "Edit devices");
        assertTrue(((CheckBox)listRow(R.id.devices_adjusted_by_mode_list, "Colour Bulb").findViewById(R.id.checkbox_gone)).isChecked());
    }
}
