/*
 * Tests the lock and garage door tiles. Each test opens a tile from the dashboard, taps a button
 * and then waits until the server's device value and the radio buttons agree. When the server's
 * device is flagged jammed or blocked, it waits for a refusal toast instead. open stores the
 * activity in main, which toasted reads, so open must run first.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.obberex.diplomat.staples.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w480dp-h1000dp")
public class LockGarageTest extends AppTestBase {
    Activity main;

    View open(String tile) throws Exception {
        main = dashboard();
        tap(top(main).getView(), tile);
        return top(main).getView();
    }

    static boolean checked(View v, int id) {
        return ((RadioButton)v.findViewById(id)).isChecked();
    }

    void toasted(int text) throws Exception {
        waitFor(() -> main.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test public void lockAndUnlockChangeTheLockAndItsBatteryShows() throws Exception {
        View v = open("Locks");
        assertEquals(Arrays.asList("Front Door Lock", "Lock", "Unlock", "70%"), texts(v));
        // The 70% battery is expected to show as level 2 of the indicator drawable.
        assertEquals(2, ((ImageView)v.findViewById(R.id.battery_indicator)).getDrawable().getLevel());
        assertTrue(checked(v, R.id.on));
        tap(v, "Unlock");
        // Unlocking sets the device value to 0 and checks the off button; locking below sets it to
        // 100 and checks on.
        waitFor(() -> settled() && serverDevice(9).getInt("value") == 0 && checked(v, R.id.off));
        assertEquals("unlocked", serverDevice(9).getJSONObject("deviceStateDoc").getString("lockState"));
        tap(v, "Lock");
        waitFor(() -> serverDevice(9).getInt("value") == 100 && checked(v, R.id.on));
    }

    @Test public void aRefusedCommandShowsUnableToLockAndRedraws() throws Exception {
        View v = open("Locks");
        // The flag is set on the server's device after the screen has opened, so only the command
        // is refused.
        serverDevice(9).getJSONObject("deviceStateDoc").put("jammed", true);
        tap(v, "Unlock");
        toasted(R.string.unable_to_lock);
        // After the refusal the screen shows locked again, and the server value stays 100.
        waitFor(() -> checked(v, R.id.on));
        assertEquals(100, serverDevice(9).getInt("value"));
    }

    @Test public void eachGarageButtonDoesWhatItsLabelSays() throws Exception {
        View v = open("Garage Doors");
        assertEquals(Arrays.asList("Garage Door", "Door: Closed", "Close", "Open"), texts(v));
        tap(v, "Open");
        // For the garage door, value 100 means open with the off button checked, and 0 means
        // closed with the on button checked.
        waitFor(() -> settled() && serverDevice(10).getInt("value") == 100 && texts(v).contains("Door: Open") && checked(v, R.id.off));
        tap(v, "Close");
        waitFor(() -> serverDevice(10).getInt("value") == 0 && texts(v).contains("Door: Closed") && checked(v, R.id.on));
    }

    @Test public void aBlockedDoorRefusesEachCommandAndTheStatusFollowsTheHub() throws Exception {
        View v = open("Garage Doors");
        serverDevice(10).getJSONObject("deviceStateDoc").put("blocked", true);
        tap(v, "Open");
        toasted(R.string.unable_to_open);
        assertTrue(checked(v, R.id.on));
        tap(v, "Close");
        toasted(R.string.unable_to_close);
        // The blocked door did not move; then the hub reports a stopped and moving doors.
        assertEquals(0, serverDevice(10).getInt("value"));
        assertTrue(texts(v).contains("Door: Closed"));
        String[] texts = {"Door: Stopped", "Door: Closing", "Door: Opening"};
        // Each value is paired by index with the status text expected for it: 253 stopped, 252
        // closing, 254 opening.
        int[] values = {253, 252, 254};
        for (int i = 0; i < texts.length; i++) {
            serverDevice(10).put("value", values[i]);
            // The value is put on the server and the app is brought back before the wait; shown is
            // copied out because the lambda cannot capture the changing index i.
            comeBack(main);
            String shown = texts[i];
            waitFor(() -> texts(v).contains(shown));
        }
    }
}
