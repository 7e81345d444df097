/*
 * Drives the outlet and sensor screens through the dashboard and checks both what they show and
 * what reaches the server's device records. Each test may first edit a server device record, then
 * open screens by tapping visible texts with open, which also keeps the activity in main for later
 * lookups. It then waits for the server record or the views to settle. Outlet icons are compared
 * by the drawable resource they were created from, read through the Robolectric shadow.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.obberex.diplomat.staples.R;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w480dp-h1000dp")
public class OutletSensorTest extends AppTestBase {
    Activity main;

    /**
     * Starts from a fresh dashboard and taps each text in order on whatever fragment is on top at
     * that moment, so each tap must bring up the screen holding the next text; returns the view of
     * the last screen.
     */
    View open(String... taps) throws Exception {
        main = dashboard();
        for (String text : taps) {
            tap(top(main).getView(), text);
        }
        return top(main).getView();
    }

    /**
     * Compares by the resource id the drawable was inflated from, so a test can check the icon
     * against an R.drawable constant instead of its pixels.
     */
    static int icon(View root, int id) {
        return shadowOf(((ImageView)root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test public void anOutletsRadiosTurnItOnAndOff() throws Exception {
        View detail = open("Outlets");
        RadioButton off = (RadioButton)find(detail, "Off");
        assertTrue(off.isChecked());
        find(detail, "On").performClick();
        waitFor(() -> serverDevice(4).getJSONObject("deviceStateDoc").getString("powerState").equals("on"));
        // Turning on sets value to 100 as well as powerState, and turning off below sets it back
        // to 0.
        assertEquals(100, serverDevice(4).getInt("value"));
        // The icon follows the model, which took the server's reply.
        waitFor(() -> icon(detail, R.id.on_off_imageview) == R.drawable.icn05outlet_01_ph);
        off.performClick();
        waitFor(() -> icon(detail, R.id.on_off_imageview) == R.drawable.icn05outlet_00_ph);
        assertEquals(0, serverDevice(4).getInt("value"));
    }

    @Test public void aRefusedCommandLeavesTheOutletShownAsItIs() throws Exception {
        // Marking device 4 unreachable before opening makes the command fail.
        serverDevice(4).put("reachable", false);
        View detail = open("Outlets");
        RadioButton off = (RadioButton)find(detail, "Off");
        find(detail, "On").performClick();
        // Right after the click Off is already cleared: the radios change before any reply, then
        // return to Off once the refusal comes back, and value stays 0.
        assertTrue(!off.isChecked());
        waitFor(off::isChecked);
        assertEquals(0, serverDevice(4).getInt("value"));
    }

    @Test public void sensorsShowTheirStateAndATamperedOneIsReset() throws Exception {
        // The row shows the displayMsg of the entry whose value matches the current one, so Ajar
        // reads "Left ajar".
        serverDevice(5).put("multiSensorState", new JSONObject("{'value': 'Ajar', 'available': ["
                + "{'value': 'Normal', 'displayMsg': 'Shut'}, {'value': 'Ajar', 'displayMsg': 'Left ajar'}]}"));
        View list = open("Sensors");
        assertEquals(Arrays.asList("Bedroom", "Bedroom Temperature", "Currently 68°", "Hallway", "Front Door Sensor",
                "Left ajar", "Hall Motion", "Motion Detected", "Window Tamper", "Tampered"), texts(list));
        tap(list, "Window Tamper");
        View detail = top(main).getView();
        assertEquals(Arrays.asList("Window Tamper", "Tap here to reset the sensor", "Tampered", "40%"), texts(detail));
        tap(detail, "Tap here to reset the sensor");
        waitFor(() -> texts(detail).equals(Arrays.asList("Window Tamper", "Normal", "40%")));
        // Resetting writes 0 into device 20's value, and the detail drops its reset prompt.
        assertEquals(0, serverDevice(20).getInt("value"));
    }

    @Test public void aTemperatureSensorShowsItsReadingAndUnits() throws Exception {
        open("Sensors", "Bedroom Temperature");
        assertEquals(Arrays.asList("Bedroom Temperature", "68", "°F", "90%"), texts(top(main).getView()));
    }

    @Test public void aGasSensorsRowAndAMultiStateSensorsDetailShowTheirState() throws Exception {
        // Changing device 6's type to 19 makes a row read "Gas Detected", while the "Hall Motion"
        // text stays in the list.
        serverDevice(6).put("deviceType", 19);
        // With Normal as the current value, the detail shows its displayMsg "Shut".
        serverDevice(5).put("multiSensorState", new JSONObject("{'value': 'Normal', 'available': [{'value': 'Normal', 'displayMsg': 'Shut'}]}"));
        View list = open("Sensors");
        assertTrue(texts(list).containsAll(Arrays.asList("Hall Motion", "Gas Detected")));
        tap(list, "Front Door Sensor");
        assertEquals(Arrays.asList("Front Door Sensor", "Shut", "80%"), texts(top(main).getView()));
    }
}
