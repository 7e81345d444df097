/*
 * Adds devices through the dashboard's Device Assistant and checks the screens and the server's
 * state along the way. addDevice signs in and opens the add-device screen, storing the activity in
 * main, which the other helpers and checks read, so it runs first in each test. One path picks a
 * protocol, then searches for and configures the device found. Another authorizes a cloud protocol
 * in the browser before its devices can be searched for. A third narrows the choice by
 * manufacturer and type and follows a device's setup steps.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.obberex.diplomat.deviceconfig.DeviceConfigFragment;
import com.obberex.diplomat.deviceconfig.DeviceSearchFragment;
import com.obberex.diplomat.deviceconfig.SetupDeviceManualFragment;
import com.obberex.diplomat.fragments.DashboardFragment;
import com.obberex.diplomat.fragments.deviceconfig.DeviceListFragment;
import com.obberex.diplomat.staples.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@Config(qualifiers = "w480dp-h1600dp")
public class AddDeviceTest extends AppTestBase {
    /**
     * Set by addDevice, which protocol also calls; authorizeInBrowser reads it.
     */
    Activity main;

    View addDevice() throws Exception {
        main = dashboard();
        tap(top(main).getView(), "Device Assistant");
        tap(top(main).getView(), "Add a Device");
        return top(main).getView();
    }

    /** Chooses the protocol on the add-device screen's protocol list. */
    View protocol(String name) throws Exception {
        tap(addDevice(), "Choose by Protocol");
        // The protocols come in after the screen opens, so the wait needs all four rows before the
        // list is checked.
        waitFor(() -> texts(top(main).getView()).size() == 4);
        assertEquals(Arrays.asList("Z-Wave", "Philips Hue", "Nest", "Jawbone UP"), texts(top(main).getView()));
        tapItem(top(main).getView(), name);
        return top(main).getView();
    }

    /** Opens the browser's page as its intent names it (the page answers 400 for an unknown code). */
    String authorizeInBrowser(String code) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so each call handles one browser
        // launch.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String url = browser.getDataString();
        // With a code, the ac value up to the next & is replaced, so ?ac=x&br=2 with wrong becomes
        // ?ac=wrong&br=2. Null keeps the URL as given.
        url = code != null ? url.replaceAll("ac=[^&]*", "ac=" + code) : url;
        // Sends a real HTTP request to the server and keeps only its status code.
        int status = ((HttpURLConnection)new URL(url).openConnection()).getResponseCode();
        // Back from the browser, the screen resumes.
        new android.app.Instrumentation().callActivityOnPause(main);
        new android.app.Instrumentation().callActivityOnResume(main);
        waitFor(() -> true);
        // Strips the server's base, the API URL without /api, leaving the path and query followed
        // by a space and the status, as /nest/oauth/connect?ac=wrong&br=2 400.
        return url.replace(server.getApiUrl().replace("/api", ""), "") + " " + status;
    }

    @Test public void aDeviceOfAProtocolIsFoundAddedAndConfigured() throws Exception {
        View manual = protocol("Z-Wave");
        assertTrue(top(main) instanceof SetupDeviceManualFragment);
        tap(manual, "Add Device");
        assertTrue(top(main) instanceof DeviceSearchFragment);
        // The search runs in the background, and the count appears once the server has reported
        // the device.
        waitFor(() -> texts(top(main).getView()).contains("Found: 1"));
        assertEquals(Arrays.asList("Found: 1", "Z-Wave Plug", "Done", "Cancel"), texts(top(main).getView()));
        // The device is already on the server's hub once the search finds it, before Done is
        // tapped.
        assertTrue(server.getState().getJSONArray("hubs").getJSONObject(0).getJSONArray("devices").toString().contains("\"Z-Wave Plug\""));
        tap(top(main).getView(), "Done");
        assertTrue(top(main) instanceof DeviceConfigFragment);
        assertTrue(texts(top(main).getView()).contains("Z-Wave Plug"));
        // Confirm returns to the Device Assistant's list, which shows the new device.
        tap(top(main).getView(), "Confirm");
        assertTrue(top(main) instanceof DeviceListFragment);
        assertTrue(texts(top(main).getView()).contains("Z-Wave Plug"));
        main.onBackPressed();
        // Going back from the list leads to the dashboard.
        assertTrue(top(main) instanceof DashboardFragment);
    }

    @Test public void aCloudProtocolIsAuthorizedInTheBrowserBeforeItsDevicesAreAdded() throws Exception {
        View manual = protocol("Nest");
        // Until the protocol is authorized, only Authorize works. Both buttons' states are awaited
        // because they are set after the screen loads.
        waitFor(() -> !find(manual, "Add Device").isEnabled() && find(manual, "Authorize").isEnabled());
        tap(manual, "Authorize");
        // peekNextStartedActivity leaves the intent queued for authorizeInBrowser to take.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // An unknown code authorizes nothing.
        assertEquals("/nest/oauth/connect?ac=wrong&br=2 400", authorizeInBrowser("wrong"));
        // After the 400, Add Device stays off.
        assertFalse(find(manual, "Add Device").isEnabled());

        tap(manual, "Authorize");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // With the code the app issued, the page answers 200. When the app resumes, it turns Add
        // Device on.
        assertTrue(authorizeInBrowser(null).endsWith("&br=2 200"));
        waitFor(() -> find(manual, "Add Device").isEnabled());
        tap(manual, "Add Device");
        waitFor(() -> texts(top(main).getView()).contains("Nest Protect"));

        // Cancelling asks first, then stops the search and leaves it.
        tap(top(main).getView(), "Cancel");
        AlertDialog stop = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming stops the search, after which the server's hub has no search object;
        // optJSONObject gives that as null.
        stop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> top(main) instanceof SetupDeviceManualFragment);
        assertNull(server.getState().getJSONArray("hubs").getJSONObject(0).optJSONObject("search"));
    }

    @Test public void theDeviceAssistantGivesTheChosenDevicesInstructions() throws Exception {
        View add = addDevice();
        Spinner types = (Spinner)add.findViewById(R.id.spinner_adddevice_type);
        Spinner makers = (Spinner)add.findViewById(R.id.spinner_adddevice_manufacturer);
        // Both spinners are filled after the screen opens, so the wait needs five manufacturers
        // and six types.
        waitFor(() -> makers.getCount() == 5 && types.getCount() == 6);
        assertEquals("All manufacturers", makers.getItemAtPosition(0).toString());
        // Position 0 is All manufacturers, so position 2 picks one maker in particular.
        makers.setSelection(2);
        // The types narrow to the manufacturer's.
        waitFor(() -> types.getCount() == 2);
        assertEquals("Fitness", types.getItemAtPosition(1).toString());

        tap(add, "Find My Device");
        // Only UP Band matches the chosen maker and type.
        waitFor(() -> texts(top(main).getView()).equals(Arrays.asList("UP Band")));
        tapItem(top(main).getView(), "UP Band");
        // The steps show up to the authorization, each with its picture.
        waitFor(() -> texts(top(main).getView()).equals(Arrays.asList("Step 1", "Let the hub use your Jawbone account.", "Authorize")));
        ImageView picture = (ImageView)top(main).getView().findViewById(R.id.device_setup_instruction_image);
        // The step's picture loads after its text, so it is waited for separately.
        waitFor(() -> picture.getDrawable() != null);

        tap(top(main).getView(), "Authorize");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(authorizeInBrowser(null).startsWith("/jawbone/oauth/connect?ac="));
        // Back from the browser, the next step shows its search text.
        waitFor(() -> texts(top(main).getView()).contains("Search for it."));
        tap(top(main).getView(), "Add Device");
        waitFor(() -> texts(top(main).getView()).contains("UP Band"));
    }
}
