/*
 * Checks the dashboard's tiles and the screen each one opens. It covers three cases: a signed-in
 * account with a hub, a new account with no hub, and a switch to another hub. It also checks that
 * a stored request for push alerts is turned into alert settings on the server and then cleared.
 * Each test reaches the dashboard either through dashboard() or by signing in from the login
 * screen.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obberex.diplomat.fragments.CategoryFragment;
import com.obberex.diplomat.fragments.DashboardFragment;
import com.obberex.diplomat.fragments.DeviceDetailFragment;
import com.obberex.diplomat.fragments.RoomsFragment;
import com.obberex.diplomat.fragments.StubInfoFragment;
import com.obberex.diplomat.fragments.UsersListFragment;
import com.obberex.diplomat.staples.R;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w480dp-h1000dp")
public class DashboardTest extends AppTestBase {
    @Test public void tilesComeFromTheHubAndEachOpensItsScreen() throws Exception {
        Activity main = dashboard();
        // The exact list and order of tiles for the default hub. Sensors, Fitness and Audio are
        // among them, unlike on the Cabin Hub.
        assertEquals(Arrays.asList("Activities", "Modes", "Rooms", "Lights", "Locks", "Thermostats", "Outlets", "Window Coverings",
                "Sensors", "Garage Doors", "Fitness", "Audio", "Users", "Device Assistant", "Explore"), texts(top(main).getView()));

        tap(top(main).getView(), "Rooms");
        assertTrue(top(main) instanceof RoomsFragment);
        assertTrue(texts(top(main).getView()).contains("Living Room"));
        main.onBackPressed();
        // Waits for the dashboard to be back on top before the next tap.
        waitFor(() -> top(main) instanceof DashboardFragment);

        // One device: its screen; several: their list; the tiles answer each tap after Back.
        tap(top(main).getView(), "Garage Doors");
        assertTrue(top(main) instanceof DeviceDetailFragment);
        assertEquals(Arrays.asList("Garage Door", "Door: Closed", "Close", "Open"), texts(top(main).getView()));
        main.onBackPressed();
        tap(top(main).getView(), "Lights");
        assertTrue(top(main) instanceof CategoryFragment);
        main.onBackPressed();
        tap(top(main).getView(), "Explore");
        assertTrue(top(main) instanceof StubInfoFragment);
        main.onBackPressed();
        tap(top(main).getView(), "Users");
        assertTrue(top(main) instanceof UsersListFragment);
    }

    @Test public void anAccountWithNoHubIsOfferedNoHubTiles() throws Exception {
        // A confirmed account with an empty hubs array is added to the server's state before the
        // app launches, so the sign-in below finds it.
        server.getState().getJSONArray("accounts").put(new JSONObject("{id: 2, email: 'new@example.com', password: 'c2VjcmV0MQ==', "
                + "firstName: 'N', lastName: 'U', confirmed: true, hubs: []}"));
        Activity login = launch();
        ((android.widget.TextView)login.findViewById(R.id.field_login_email)).setText("new@example.com");
        ((android.widget.TextView)login.findViewById(R.id.field_login_password)).setText("secret1");
        tap(login.findViewById(R.id.frame_preflight_content), "Sign In");
        // Waits until the login screen has started an activity, then follows that intent into the
        // main screen.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = follow(shadowOf(login).getNextStartedActivity());
        waitFor(() -> top(main) instanceof DashboardFragment);
        // With no hub, Explore is the only tile.
        assertEquals(Arrays.asList("Explore"), texts(top(main).getView()));
        tap(top(main).getView(), "Explore");
        assertTrue(top(main) instanceof StubInfoFragment);
    }

    @Test public void redrawnForAnotherHub() throws Exception {
        Activity main = dashboard();
        connectTo(main, "Cabin Hub");
        // The wait needs both conditions: Lights present and Sensors gone means the tiles were
        // rebuilt from the Cabin Hub.
        waitFor(() -> texts(top(main).getView()).contains("Lights") && !texts(top(main).getView()).contains("Sensors"));
        tap(top(main).getView(), "Lights");
        // The Cabin Hub's lights list holds exactly one device, its name and its two buttons.
        waitFor(() -> texts(top(main).getView()).equals(Arrays.asList("Porch Light", "Off", "On")));
    }

    @Test public void pushAlertsAskedForAreSwitchedOnOnce() throws Exception {
        SharedPreferences prefs = DiplomatApplication.getInstance().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the flag is stored before the dashboard starts.
        prefs.edit().putBoolean("requestedPushNotifications", true).commit();
        dashboard();
        JSONObject alerts = server.getState().getJSONArray("hubs").getJSONObject(0).getJSONObject("notifications");
        // The three alert flags live in the first hub's notifications object on the server; the
        // test waits on one and then checks the other two.
        waitFor(() -> alerts.getBoolean("triggerAlerts"));
        assertTrue(alerts.getBoolean("deviceAlerts") && alerts.getBoolean("activityAlerts"));
        // The default of true means this passes only if the key is stored as false, so the request
        // is not made again.
        assertFalse(prefs.getBoolean("requestedPushNotifications", true));
    }
}
