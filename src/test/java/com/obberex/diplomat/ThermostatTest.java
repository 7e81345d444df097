/*
 * Tests the thermostat screens against server devices 8 (Thermostat), 16 (Hallway Nest) and 11
 * (blinds). Tests edit a server record before opening a screen to choose its starting state, act
 * through the views and then wait until the server record and the views agree. The detail screens
 * and list rows change the hub's thermostat directly. Screens inside a new activity, reached
 * through activityWith, change only the activity's settings, and the hub sees them only when the
 * activity is tested or run. Helpers find views inside repeated groups and climb from a name to
 * its list row.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obberex.diplomat.activityedit.ActivityTileFragment;
import com.obberex.diplomat.activityedit.ConfigureActivityFragment;
import com.obberex.diplomat.activityedit.DefineSettingsFragment;
import com.obberex.diplomat.staples.R;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w480dp-h1000dp")
public class ThermostatTest extends AppTestBase {
    Activity main;

    JSONObject thermostat() throws Exception {
        // Returns the server's live record for device 8, so puts before opening a screen set its
        // starting state and reads after an action show what was sent.
        return serverDevice(8);
    }

    /** Signs in, opens the dashboard tile (and the room), and returns the screen's view. */
    View open(String tile, String room) throws Exception {
        main = dashboard();
        tap(top(main).getView(), tile);
        // A null room skips the second tap, for tiles that list thermostats directly.
        if (room != null) {
            tap(top(main).getView(), room);
        }
        return top(main).getView();
    }

    static String text(View root, int id) {
        return ((TextView)root.findViewById(id)).getText().toString();
    }

    static View in(View root, int group, int id) {
        // The same ids, such as plus_button and on, occur in several groups; findViewById on the
        // root returns the first match, so the lookup starts from the group.
        return root.findViewById(group).findViewById(id);
    }

    /** The list row showing this device's name. */
    static View row(View list, String name) {
        View view = find(list, name);
        // Climbs from the name's text view to the view whose parent is the list, which is the
        // whole row holding that row's buttons.
        while (!(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View)view.getParent();
        }
        return view;
    }

    @Test public void detailControlsChangeTheThermostat() throws Exception {
        open("Thermostats", null);
        tap(top(main).getView(), "Thermostat");
        final View v = top(main).getView();
        assertEquals(Arrays.asList("68", "Heat", "Auto", "70", "76"), Arrays.asList(text(v, R.id.text_current_temp),
                text(v, R.id.text_mode), text(v, R.id.text_fan), text(v, R.id.text_heating_temp), text(v, R.id.text_cooling_temp)));
        assertTrue(((RadioButton)v.findViewById(R.id.rb_heat)).isChecked());
        // In Heat the current temperature uses the hot color; after switching to Cool below it
        // uses the cold one.
        assertEquals(main.getResources().getColor(R.color.text_color_hot), ((TextView)v.findViewById(R.id.text_current_temp)).getCurrentTextColor());

        v.findViewById(R.id.rb_cool).performClick();
        waitFor(() -> settled() && thermostat().getString("mode").equals("Cool") && text(v, R.id.text_mode).equals("Cool"));
        assertEquals(main.getResources().getColor(R.color.text_color_cold), ((TextView)v.findViewById(R.id.text_current_temp)).getCurrentTextColor());
        // In Cool only the cool setpoint steps.
        assertTrue(in(v, R.id.plus_minus_cool, R.id.plus_button).isEnabled());
        assertFalse(in(v, R.id.plus_minus_heat, R.id.plus_button).isEnabled());

        in(v, R.id.energy_savings_switch, R.id.on).performClick();
        // Energy saving in Cool sets the server mode to EnergySaveCool, and the cooling field then
        // shows the energy-save setpoint (80) instead of coolTemp (76).
        waitFor(() -> settled() && thermostat().getBoolean("engSaveMode") && text(v, R.id.text_mode).equals("Energy Save Cool"));
        assertEquals("EnergySaveCool", thermostat().getString("mode"));
        assertEquals("80", text(v, R.id.text_cooling_temp));

        in(v, R.id.plus_minus_cool, R.id.plus_button).performClick();
        // With energy saving on, plus steps engSaveCoolTemp from 80 to 81 and leaves coolTemp at
        // 76.
        waitFor(() -> settled() && thermostat().getInt("engSaveCoolTemp") == 81 && text(v, R.id.text_cooling_temp).equals("81"));
        assertEquals(76, thermostat().getInt("coolTemp"));

        in(v, R.id.fan_auto_switch, R.id.on).performClick();
        waitFor(() -> thermostat().getString("fanMode").equals("On") && text(v, R.id.text_fan).equals("On"));
        assertTrue(((RadioButton)in(v, R.id.fan_auto_switch, R.id.on)).isChecked());
        // After the fan is set to On, its Off radio stays enabled so it can be set back.
        assertTrue(in(v, R.id.fan_auto_switch, R.id.off).isEnabled());
    }

    @Test public void listRowStepsTheSetpoint() throws Exception {
        final View row = row(open("Rooms", "Living Room"), "Thermostat");
        // In Heat the row shows the heat setpoint, 70; plus and minus change heatTemp on the
        // server to 71 and back to 70.
        assertEquals("70°", text(row, R.id.label_temperature_value));
        assertEquals(View.VISIBLE, row.findViewById(R.id.thermostat_list_bottom_bar).getVisibility());
        row.findViewById(R.id.plus_button).performClick();
        waitFor(() -> thermostat().getInt("heatTemp") == 71 && text(row, R.id.label_temperature_value).equals("71°"));
        assertTrue(row.findViewById(R.id.minus_button).isEnabled());
        row.findViewById(R.id.minus_button).performClick();
        waitFor(() -> thermostat().getInt("heatTemp") == 70 && text(row, R.id.label_temperature_value).equals("70°"));
    }

    @Test public void autoShowsTheTemperatureAndOffNothingWithoutSteps() throws Exception {
        thermostat().put("mode", "Auto");
        View list = open("Rooms", "Living Room");
        // In Auto the row shows 68, the current reading, and its plus button is disabled.
        assertEquals("68°", text(row(list, "Thermostat"), R.id.label_temperature_value));
        assertFalse(row(list, "Thermostat").findViewById(R.id.plus_button).isEnabled());
        tap(list, "Thermostat");
        final View v = top(main).getView();
        assertTrue(((RadioButton)v.findViewById(R.id.rb_auto)).isChecked());
        v.findViewById(R.id.rb_off).performClick();
        waitFor(() -> thermostat().getString("mode").equals("Off") && text(v, R.id.text_mode).equals("Off"));
        // Off steps neither setpoint and has no energy saving.
        assertFalse(in(v, R.id.plus_minus_heat, R.id.plus_button).isEnabled());
        assertFalse(in(v, R.id.plus_minus_cool, R.id.minus_button).isEnabled());
        assertFalse(in(v, R.id.energy_savings_switch, R.id.on).isEnabled());
        main.onBackPressed();
        View row = row(top(main).getView(), "Thermostat");
        // After Off is chosen, the row reads N/A on return to the list and its minus button is
        // disabled.
        assertEquals("N/A", text(row, R.id.label_temperature_value));
        assertFalse(row.findViewById(R.id.minus_button).isEnabled());
    }

    @Test public void aRefusedSetpointLeavesTheThermostatAsItWas() throws Exception {
        thermostat().put("heatTemp", 90);
        final View row = row(open("Rooms", "Living Room"), "Thermostat");
        row.findViewById(R.id.plus_button).performClick();
        // The plus button is disabled while the command is out and enabled again once it is
        // answered; the setpoint still reads 90 in the row, the detail and on the server.
        assertFalse(row.findViewById(R.id.plus_button).isEnabled());
        waitFor(() -> row.findViewById(R.id.plus_button).isEnabled());
        assertEquals("90°", text(row, R.id.label_temperature_value));
        tap(top(main).getView(), "Thermostat");
        final View v = top(main).getView();
        in(v, R.id.plus_minus_heat, R.id.plus_button).performClick();
        waitFor(() -> in(v, R.id.plus_minus_heat, R.id.plus_button).isEnabled());
        assertEquals("90", text(v, R.id.text_heating_temp));
        assertEquals(90, thermostat().getInt("heatTemp"));
    }

    @Test public void aModeChosenWhileOneIsPendingIsNotSent() throws Exception {
        open("Thermostats", null);
        tap(top(main).getView(), "Thermostat");
        final View v = top(main).getView();
        v.findViewById(R.id.rb_cool).performClick();
        // Auto is chosen before Cool is answered; only Cool reaches the server, and the Cool radio
        // stays checked.
        v.findViewById(R.id.rb_auto).performClick();
        waitFor(() -> settled() && text(v, R.id.text_mode).equals("Cool"));
        assertEquals("Cool", thermostat().getString("mode"));
        assertTrue(((RadioButton)v.findViewById(R.id.rb_cool)).isChecked());
    }

    @Test public void nestShowsItsStateAndRefreshesOnRequest() throws Exception {
        View list = open("Thermostats", null);
        final View row = row(list, "Hallway Nest");
        assertEquals("67°", text(row, R.id.text_current_temp));
        // The thermostat's own reading changes; Refresh asks the hub for it.
        serverDevice(16).getJSONObject("deviceStateDoc").put("temperature", 65).put("operatingState", 0);
        row.findViewById(R.id.button_refresh).performClick();
        waitFor(() -> text(row, R.id.text_current_temp).equals("65°"));
        tap(list, "Hallway Nest");
        final View v = top(main).getView();
        assertEquals(Arrays.asList("65°", "Idle", "Heat", "69°"), Arrays.asList(text(v, R.id.text_current_temp),
                text(v, R.id.text_state), text(v, R.id.text_mode), text(v, R.id.text_setpoint)));
        serverDevice(16).getJSONObject("deviceStateDoc").put("operatingState", 1);
        v.findViewById(R.id.button_refresh).performClick();
        // State 1 shows as Heating, in the hot color.
        waitFor(() -> text(v, R.id.text_state).equals("Heating"));
        assertEquals(main.getResources().getColor(R.color.text_color_hot), ((TextView)v.findViewById(R.id.text_current_temp)).getCurrentTextColor());
    }

    /** Starts a new button activity with these devices and returns its settings screen. */
    View activityWith(String name, String... devices) throws Exception {
        main = activities();
        waitFor(() -> top(main) instanceof ActivityTileFragment);
        shadowOf(main).clickMenuItem(R.id.menu_create_activity);
        waitFor(() -> true);
        ((TextView)top(main).getView().findViewById(R.id.field_nameactivity_name)).setText(name);
        tap(top(main).getView(), "Next");
        tap(top(main).getView(), "When I tap it");
        ListView choices = (ListView)top(main).getView().findViewById(R.id.list_deviceselection_devices);
        for (int i = 0; i < choices.getCount(); i++) {
            // Devices are matched by each list item's toString, so each name given must equal an
            // item's text exactly.
            if (Arrays.asList(devices).contains(choices.getItemAtPosition(i).toString())) {
                choices.performItemClick(choices.getChildAt(i), i, i);
            }
        }
        tap(top(main).getView(), "Next");
        assertTrue(top(main) instanceof DefineSettingsFragment);
        return top(main).getView();
    }

    @Test public void anActivitysThermostatIsSetOnTheActivityOnly() throws Exception {
        // The activity's settings row changes at once (local), without a bottom bar.
        final View row = row(activityWith("Warm Up", "Thermostat"), "Thermostat");
        // In an activity the row has no bottom bar, and plus changes the shown setpoint at once
        // from 70 to 71 without waiting for the hub.
        assertEquals(View.GONE, row.findViewById(R.id.thermostat_list_bottom_bar).getVisibility());
        row.findViewById(R.id.plus_button).performClick();
        assertEquals("71°", text(row, R.id.label_temperature_value));
        tap(top(main).getView(), "Thermostat");
        View v = top(main).getView();
        assertEquals("71", text(v, R.id.text_temp));
        v.findViewById(R.id.rb_cool).performClick();
        assertEquals("71", text(v, R.id.text_temp));
        // Switching to Cool keeps 71 and shows it in blue; energy saving leaves Cool checked.
        assertEquals(main.getResources().getColor(R.color.text_color_blue), ((TextView)v.findViewById(R.id.text_temp)).getCurrentTextColor());
        in(v, R.id.energy_savings_switch, R.id.on).performClick();
        assertTrue(((RadioButton)v.findViewById(R.id.rb_cool)).isChecked());
        v.findViewById(R.id.rb_ignore).performClick();
        assertEquals("N/A", text(v, R.id.text_temp));
        // Ignore and Off both show N/A, and Ignore also hides the temperature controls.
        assertEquals(View.INVISIBLE, v.findViewById(R.id.therm_temp_control_wrapper).getVisibility());
        v.findViewById(R.id.rb_off).performClick();
        assertEquals("N/A", text(v, R.id.text_temp));
        // The hub's thermostat is as it was: nothing was sent.
        assertEquals(Arrays.asList("Heat", 70, 76, false), Arrays.asList(thermostat().get("mode"), thermostat().get("heatTemp"),
                thermostat().get("coolTemp"), thermostat().get("engSaveMode")));
    }

    @Test public void testSendsTheActivitysThermostatAndBlindsToTheHub() throws Exception {
        View settings = activityWith("Evening", "Thermostat", "Bedroom Blinds");
        row(settings, "Thermostat").findViewById(R.id.plus_button).performClick();
        SeekBar bar = (SeekBar)row(settings, "Bedroom Blinds").findViewById(R.id.seekbar);
        // setProgress does not call onStopTrackingTouch, so the test calls the listener itself to
        // make the row take 80 as the blinds' value.
        bar.setProgress(80);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Before Test the server still has heatTemp 70 and blinds value 50; Test sends 71 and 80,
        // and mode, coolTemp and fanMode are left as they were.
        assertEquals(Arrays.asList(70, 50), Arrays.asList(thermostat().get("heatTemp"), serverDevice(11).get("value")));
        tap(settings, "Test");
        waitFor(() -> settled() && thermostat().getInt("heatTemp") == 71 && serverDevice(11).getInt("value") == 80);
        assertEquals(Arrays.asList("Heat", 76, "Auto"), Arrays.asList(thermostat().get("mode"), thermostat().get("coolTemp"), thermostat().get("fanMode")));
    }

    @Test public void aRunActivitySetsItsEnergySaveSetpoint() throws Exception {
        tap(activityWith("Cool Down", "Thermostat"), "Thermostat");
        View v = top(main).getView();
        v.findViewById(R.id.rb_cool).performClick();
        in(v, R.id.energy_savings_switch, R.id.on).performClick();
        in(v, R.id.plus_minus_temp, R.id.minus_button).performClick();
        // In Cool with energy saving, minus brings the activity's setpoint from 70 to 69.
        assertEquals("69", text(v, R.id.text_temp));
        main.onBackPressed();
        tap(top(main).getView(), "Set");
        tap(top(main).getView(), "Skip");
        waitFor(() -> top(main) instanceof ConfigureActivityFragment);
        main.onBackPressed();
        waitFor(() -> top(main) instanceof ActivityTileFragment && texts(top(main).getView()).contains("Cool Down"));
        // Saving the activity sends nothing: engSaveCoolTemp stays 80 until the tile is tapped,
        // which sets 69 and mode EnergySaveCool.
        assertEquals(80, thermostat().getInt("engSaveCoolTemp"));
        tap(top(main).getView(), "Cool Down");
        waitFor(() -> thermostat().getInt("engSaveCoolTemp") == 69);
        assertEquals("EnergySaveCool", thermostat().getString("mode"));
    }

    @Test public void aNestThatNeedsAForcedRefreshShowsOnlyItsName() throws Exception {
        // With a forced refresh required, the row shows neither a temperature nor a Refresh
        // button.
        serverDevice(16).put("requiresForcedRefresh", true);
        View list = open("Thermostats", null);
        assertTrue(texts(list).contains("Hallway Nest"));
        assertFalse(texts(list).contains("67°") || texts(list).contains("Refresh"));
    }

    @Test public void aRefusedEnergySavingShowsTheHubsModeAndAnUnknownOneStepsThePlainSetpoint() throws Exception {
        // With the thermostat unreachable, turning energy saving on fails and the mode returns to
        // Heat.
        thermostat().put("reachable", false);
        open("Thermostats", null);
        tap(top(main).getView(), "Thermostat");
        final View v = top(main).getView();
        in(v, R.id.energy_savings_switch, R.id.on).performClick();
        waitFor(() -> settled() && text(v, R.id.text_mode).equals("Heat"));
        // The hub no longer reports energy saving: the heat step sends the plain setpoint.
        thermostat().put("reachable", true).remove("engSaveMode");
        comeBack(main);
        in(v, R.id.plus_minus_heat, R.id.plus_button).performClick();
        waitFor(() -> settled() && thermostat().getInt("heatTemp") == 71);
    }

    @Test public void anActivityTakesANestRecordAndAThermostatWithoutEnergySaving() throws Exception {
        // With devType 27 on the Nest record and no engSaveMode on the thermostat, both can still
        // be put in an activity; the Nest row shows its 67° reading, and the thermostat's energy
        // saving starts at Off.
        serverDevice(16).put("devType", 27);
        thermostat().remove("engSaveMode");
        View settings = activityWith("Night", "Hallway Nest", "Thermostat");
        assertTrue(texts(row(settings, "Hallway Nest")).contains("67°"));
        tap(settings, "Thermostat");
        assertTrue(((RadioButton)in(top(main).getView(), R.id.energy_savings_switch, R.id.off)).isChecked());
    }
}
