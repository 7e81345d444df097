/*
 * Covers the settings screen: push preferences, the account row and the hub list with its
 * registration and help links. openSettings signs in, waits for the dashboard and opens settings
 * from the menu, and every test starts with it. registrations reads the push manager's private
 * list by reflection. registeredVibrate uses that list to check that one more registration was
 * made and what it asked for, so each push toggle can be traced to exactly one registration.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.activities.PreflightActivity;
import com.obberex.diplomat.fragments.AccountEditFragment;
import com.obberex.diplomat.fragments.DashboardFragment;
import com.obberex.diplomat.fragments.SettingsFragment;
import com.obberex.diplomat.onboarding.RegistrationFragment;
import com.obberex.diplomat.pushifications.PushRegistration;
import com.obberex.diplomat.staples.R;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w480dp-h1000dp")
public class SettingsTest extends AppTestBase {
    Activity main;

    void openSettings() throws Exception {
        // Settings is reached only through the menu of a signed-in dashboard, so the dashboard
        // must be on top before the click.
        main = signIn();
        waitFor(() -> top(main) instanceof DashboardFragment);
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        assertTrue(top(main) instanceof SettingsFragment);
    }

    /** What the app handed the push service, as the stand-in keeps it. */
    static List<?> registrations() throws Exception {
        // The list is private on PushManager, so it is read by reflection and copied into a new
        // list; the snapshot keeps its size when later registrations are added.
        Field kept = PushManager.class.getDeclaredField("registrations");
        kept.setAccessible(true);
        return new ArrayList<>((List<?>)kept.get(UAirship.shared().getPushManager()));
    }

    /** Whether the latest registration asks for vibration, after checking one more came. */
    static boolean registeredVibrate(int before) throws Exception {
        // Index before is the newest entry only if exactly one came since that count; with before
        // 3 the size must be 4 and entry 3 is read.
        List<?> all = registrations();
        assertEquals(before + 1, all.size());
        Field vibrate = PushRegistration.class.getDeclaredField("vibrate");
        vibrate.setAccessible(true);
        return vibrate.getBoolean(all.get(before));
    }

    @Test public void pushOnOffAndVibrateAreSavedAndRegistered() throws Exception {
        openSettings();
        SharedPreferences prefs = DiplomatApplication.getInstance().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        CheckBox enabled = (CheckBox)top(main).getView().findViewById(R.id.checkbox_settings_notifications_enabled);
        CheckBox vibrate = (CheckBox)top(main).getView().findViewById(R.id.checkbox_settings_notifications_vibrate);
        // Nothing saved yet: both start off, and are saved so.
        assertFalse(enabled.isChecked() || vibrate.isChecked());
        // The default is true, so a false result proves false was stored, not just that the key is
        // missing.
        assertFalse(prefs.getBoolean("pushEnabled", true) || prefs.getBoolean("pushVibrate", true));

        int before = registrations().size();
        // Tapping the label toggles the checkbox, saves pushEnabled and makes one registration
        // without vibration.
        tap(top(main).getView(), "Push notifications");
        assertTrue(enabled.isChecked() && prefs.getBoolean("pushEnabled", false));
        assertFalse(registeredVibrate(before));
        vibrate.performClick();
        // Each toggle adds a registration, so the expected count moves to before plus 1 and then
        // plus 2. The && evaluates left to right, so registeredVibrate and its size check run only
        // once the preference reads true.
        assertTrue(prefs.getBoolean("pushVibrate", false) && registeredVibrate(before + 1));
        tap(top(main).getView(), "Vibrate");
        assertFalse(vibrate.isChecked() || prefs.getBoolean("pushVibrate", true) || registeredVibrate(before + 2));

        // Push asked for: the next dashboard turns the hub's alerts on.
        JSONObject alerts = server.getState().getJSONArray("hubs").getJSONObject(0).getJSONObject("notifications");
        // The hub's alerts start off on the server, so turning them on below can only come from
        // the new dashboard.
        assertFalse(alerts.getBoolean("deviceAlerts"));
        // A fresh MainActivity loads the dashboard, and with push asked for it turns all three
        // alert kinds on.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> alerts.getBoolean("deviceAlerts") && alerts.getBoolean("activityAlerts") && alerts.getBoolean("triggerAlerts"));
    }

    @Test public void theAccountRowEditsTheName() throws Exception {
        openSettings();
        assertEquals("Dana Demo", texts(top(main).getView()).get(0));
        assertEquals("demo@example.com", texts(top(main).getView()).get(1));
        tap(top(main).getView(), "Dana Demo");
        assertTrue(top(main) instanceof AccountEditFragment);
        EditText last = (EditText)top(main).getView().findViewById(R.id.field_accountedit_lastname);
        // A last name of only a space counts as missing and is refused by a toast.
        last.setText(" ");
        tap(top(main).getView(), "Save");
        assertEquals("Please enter your first and last name.", ShadowToast.getTextOfLatestToast());
        last.setText("Doe");
        tap(top(main).getView(), "Save");
        waitFor(() -> top(main) instanceof SettingsFragment);
        assertEquals("Dana Doe", texts(top(main).getView()).get(0));
        // The new last name changes the row's full name and is saved to the first account on the
        // server.
        assertEquals("Doe", server.getState().getJSONArray("accounts").getJSONObject(0).getString("lastName"));
    }

    @Test public void hubsRegistrationAndTheHelpLink() throws Exception {
        openSettings();
        // The hubs arrive after the screen opens, so the test waits for all three names.
        waitFor(() -> texts(top(main).getView()).containsAll(Arrays.asList("Home Hub", "Cabin Hub", "Garage Hub")));

        tap(top(main).getView(), "Register");
        // The registration screen is started from the application context, so its intent is taken
        // from the application's shadow, not the activity's.
        Intent register = shadowOf(DiplomatApplication.getInstance()).getNextStartedActivity();
        Activity preflight = follow(register);
        assertTrue(((PreflightActivity)preflight).getSupportFragmentManager().findFragmentById(R.id.frame_preflight_content) instanceof RegistrationFragment);

        // The help link: on the Explore page the dashboard opens.
        main.onBackPressed();
        waitFor(() -> top(main) instanceof DashboardFragment);
        tap(top(main).getView(), "Explore");
        tap(top(main).getView(), "Visit the help site");
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("https://www.example.com/help", help.getDataString());
    }
}
