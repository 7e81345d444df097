/*
 * Checks the account's hubs from the settings screen. The hub list shows each hub's availability
 * and connects to a reachable one, while an unreachable one only explains why it cannot. The hub
 * info and advanced info screens show and change the current hub's network and setup step. A new
 * hub is walked through connection type, and the setup can be moved to another hub. hubList() and
 * hubInfo() build on signIn(), and the results are checked against the server's hubs array read
 * through hub().
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.obberex.diplomat.fragments.AdvancedInfoFragment;
import com.obberex.diplomat.fragments.ControllerInfoFragment;
import com.obberex.diplomat.fragments.DashboardFragment;
import com.obberex.diplomat.fragments.SettingsFragment;
import com.obberex.diplomat.fragments.connection.ConfirmDialogFragment;
import com.obberex.diplomat.fragments.connection.ConnectionTypeFragment;
import com.obberex.diplomat.fragments.connection.WirelessFragment;
import com.obberex.diplomat.fragments.dialogs.HubMigrationDialog;
import com.obberex.diplomat.onboarding.TutorialFragment;
import com.obberex.diplomat.staples.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HubsTest extends AppTestBase {
    JSONObject hub(int index) throws Exception {
        // Reads the server's hub at that index on each call, so checks see its latest state.
        return server.getState().getJSONArray("hubs").getJSONObject(index);
    }

    /** Signs in and opens the account's hub list (on the settings screen). */
    Activity hubList() throws Exception {
        Activity main = signIn();
        waitFor(() -> top(main) instanceof DashboardFragment);
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        // Waiting for Garage Hub's row as well as the fragment makes sure the list has loaded
        // before callers tap it.
        waitFor(() -> top(main) instanceof SettingsFragment && find(top(main).getView(), "Garage Hub") != null);
        return main;
    }

    /** Opens the hub with this name from the hub list. */
    Activity hubInfo(String name) throws Exception {
        Activity main = hubList();
        tap(top(main).getView(), name);
        waitFor(() -> top(main) instanceof ControllerInfoFragment);
        return main;
    }

    static String text(Activity main, int id) {
        // Reads the current text of a TextView found by id in the whole activity.
        return ((TextView)main.findViewById(id)).getText().toString();
    }

    @Test public void theHubListShowsEachHubAndConnectsToAReachableOne() throws Exception {
        Activity main = hubList();
        List<String> texts = texts(top(main).getView());
        // containsAll ignores counts, so the two "Available" entries need only one occurrence;
        // this checks presence, not which hub has which status.
        assertTrue(texts.containsAll(List.of("Home Hub", "Available", "Cabin Hub", "Available", "Garage Hub", "Unavailable")));

        tap(top(main).getView(), "Cabin Hub");
        waitFor(() -> top(main) instanceof ControllerInfoFragment);
        // A reachable hub other than the current one shows its remote status and the Connect and
        // Edit buttons.
        assertEquals(List.of("Cabin Hub", "Online Remote", "Connect", "Edit"), texts(top(main).getView()));
        tap(top(main).getView(), "Connect");
        waitFor(() -> top(main) instanceof DashboardFragment);
        assertEquals("Cabin Hub", DiplomatApplication.getInstance().getHubManager().getCurrentController().getName());
    }

    @Test public void anUnreachableHubOnlyExplains() throws Exception {
        Activity main = hubInfo("Garage Hub");
        assertEquals(List.of("Garage Hub", "Unavailable", "Connect", "Edit"), texts(top(main).getView()));
        tap(top(main).getView(), "Connect");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hub unavailable", shadowOf(dialog).getTitle().toString());
        assertEquals("Your Diplomat Hub can't be reached. Check that it is plugged in and online, then try again.", shadowOf(dialog).getMessage().toString());
        // Trying the unreachable hub leaves Home Hub as the current controller.
        assertEquals("Home Hub", DiplomatApplication.getInstance().getHubManager().getCurrentController().getName());
    }

    @Test public void theCurrentHubsInfoEditAndAdvancedInfo() throws Exception {
        Activity main = hubInfo("Home Hub");
        // The network name appears later than the rest of the screen, so the test waits for it
        // before comparing the full list.
        waitFor(() -> texts(top(main).getView()).contains("HomeNet"));
        assertEquals(List.of("Home Hub", "Connected Remote", "Hardware version", "2.0", "Connection", "WiFi", "Network", "HomeNet", "Edit",
                "Change how the hub connects:", "Ethernet", "Wireless"), texts(top(main).getView()));

        tap(top(main).getView(), "Edit");
        Intent help = shadowOf(main).getNextStartedActivity();
        // Action and data are joined into one string so one assert checks both.
        assertEquals(Intent.ACTION_VIEW + " " + main.getString(R.string.help_link_url), help.getAction() + " " + help.getDataString());

        // A long press opens the advanced info; its setup step can be set, once the hub accepts.
        main.findViewById(R.id.button_controllerinformation_edit).performLongClick();
        // The setup step label must read Complete, showing the hub's current step was loaded.
        waitFor(() -> top(main) instanceof AdvancedInfoFragment && text(main, R.id.label_advancedinfo_step).equals("Complete"));
        assertEquals(List.of("DH2-000451", "3.4.1", "00:1E:C0:4A:11:51", "Complete", "Change setup step"), texts(top(main).getView()));
        tap(top(main).getView(), "Change setup step");
        // The second item is chosen; it must show as Tutorial, be stored as setupStep 1 and mark
        // the tutorial as not done.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> text(main, R.id.label_advancedinfo_step).equals("Tutorial"));
        assertEquals(1, hub(0).getInt("setupStep"));
        assertFalse(DiplomatApplication.getInstance().getHubManager().getSetupStatus().isTutorialDone());
    }

    @Test public void changeTheHubsNetworkType() throws Exception {
        Activity main = hubInfo("Home Hub");
        tap(top(main).getView(), "Ethernet");
        // The confirmation is a fragment on top of the back stack, not an AlertDialog.
        assertTrue(top(main) instanceof ConfirmDialogFragment);
        assertEquals(List.of("Switch to Ethernet", "Plug an Ethernet cable into your Diplomat Hub 2 and into your router, then tap Connect.",
                "Cancel", "Connect"), texts(top(main).getView()));
        tap(top(main).getView(), "Connect");
        waitFor(() -> top(main) instanceof ControllerInfoFragment && text(main, R.id.label_controllerinformation_conntype).equals("Ethernet"));
        // Ethernet is stored as network type 0, and the Network row is then no longer shown.
        assertEquals(0, hub(0).getJSONObject("network").getInt("type"));
        assertFalse(texts(top(main).getView()).contains("Network"));

        // The wireless network's password is checked by the hub; a refused one leaves the screen open.
        tap(top(main).getView(), "Wireless");
        assertTrue(top(main) instanceof WirelessFragment);
        ((TextView)main.findViewById(R.id.field_wireless_ssid)).setText("Attic");
        ((TextView)main.findViewById(R.id.field_wireless_password)).setText("short");
        tap(top(main).getView(), "Connect");
        // "short" has 5 characters, under the 8 the hub requires, so the hub refuses it with a
        // toast and the wireless screen stays open.
        waitFor(() -> "The wireless password must be at least 8 characters.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(top(main) instanceof WirelessFragment);
        ((TextView)main.findViewById(R.id.field_wireless_password)).setText("longenough");
        tap(top(main).getView(), "Connect");
        waitFor(() -> top(main) instanceof ControllerInfoFragment && texts(top(main).getView()).contains("Attic"));
        // The stored network object holds only the type (1 for wireless) and the ssid.
        assertEquals("{\"type\":1,\"ssid\":\"Attic\"}", hub(0).getJSONObject("network").toString());
    }

    @Test public void aNewHubAsksHowItConnectsThenOffersTheTutorial() throws Exception {
        // Setup step 0 makes sign-in lead to the connection-type screen instead of the dashboard.
        hub(0).put("setupStep", 0);
        Activity main = signIn();
        waitFor(() -> top(main) instanceof ConnectionTypeFragment);
        assertEquals(List.of("How does your hub connect?", "Your hub can join your wireless network or use an Ethernet cable.",
                "Later", "Ethernet", "Wireless"), texts(top(main).getView()));
        tap(top(main).getView(), "Ethernet");
        waitFor(() -> top(main) instanceof TutorialFragment);
        // Choosing Ethernet advances the hub to setupStep 1 and opens the tutorial.
        assertEquals(1, hub(0).getInt("setupStep"));
    }

    @Test public void moveTheSetupToAnotherHub() throws Exception {
        // Home Hub gets one device and Cabin Hub none, so the move can be seen in the server's
        // arrays.
        hub(0).put("devices", new JSONArray("[{id: 7, name: 'Lamp'}]"));
        hub(1).put("devices", new JSONArray());
        Activity main = hubInfo("Home Hub");
        // Waits for the rooms to load before checking that the migrate menu item is visible.
        waitFor(() -> !DiplomatApplication.getInstance().getDataManager().getRooms().isEmpty());
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.menu_migratehub).isVisible());
        shadowOf(main).clickMenuItem(R.id.menu_migratehub);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Home Hub", shadowOf(question).getTitle().toString());
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The migration list opens after the question is accepted and must list the other hubs
        // with their availability.
        waitFor(() -> top(main) instanceof HubMigrationDialog && find(top(main).getView(), "Cabin Hub") != null);
        assertEquals(List.of("Choose the hub to take the setup of Home Hub:", "Cabin Hub", "Available", "Garage Hub", "Unavailable"),
                texts(top(main).getView()));

        tap(top(main).getView(), "Garage Hub");
        AlertDialog unavailable = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hub not available", shadowOf(unavailable).getTitle().toString());
        unavailable.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An unavailable target only shows a notice; the test waits for it to close before going
        // on.
        waitFor(() -> !unavailable.isShowing());

        tap(top(main).getView(), "Cabin Hub");
        AlertDialog proceed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Move the setup to Cabin Hub?", shadowOf(proceed).getMessage().toString());
        // The first attempt is cancelled with the negative button, and the same hub is then chosen
        // again and accepted.
        proceed.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !proceed.isShowing());
        tap(top(main).getView(), "Cabin Hub");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the migration profile with its Move button has appeared.
        waitFor(() -> main.findViewById(R.id.button_hubmigrationprofile_move) != null);
        assertEquals("The setup of Home Hub (its rooms, devices, activities, modes and users) moves to Cabin Hub.",
                text(main, R.id.label_hubmigrationprofile_text));
        tap(top(main).getView(), "Move setup");
        waitFor(() -> text(main, R.id.label_hubmigrationprofile_text).equals("Cabin Hub now holds the setup."));
        assertEquals("Lamp", hub(1).getJSONArray("devices").getJSONObject(0).getString("name"));
        // After the move, the device is on Cabin Hub and Home Hub's array is empty.
        assertEquals(0, hub(0).getJSONArray("devices").length());

        // Back on the dashboard, Home Hub shows what it holds now: no rooms.
        waitFor(() -> settled());
        // Back is pressed as many times as it takes to reach the dashboard, since several screens
        // may be stacked.
        while (!(top(main) instanceof DashboardFragment)) {
            main.onBackPressed();
        }
        tap(top(main).getView(), "Rooms");
        // The dashboard still belongs to Home Hub, which now has no rooms, so Living Room is gone.
        assertFalse(texts(top(main).getView()).contains("Living Room"));
    }
}
