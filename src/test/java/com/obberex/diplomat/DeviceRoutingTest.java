/*
 * Checks how devices are sent to screens in two cases. A fitness band flagged unauthorized links
 * to a help page served by the test server. Devices whose type no factory handles, or whose type
 * is unknown, get the default row and detail views.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w480dp-h1000dp")
public class DeviceRoutingTest extends AppTestBase {
    @Test public void aFitnessBandNotAuthorizedLinksToItsHelpPage() throws Exception {
        // Set before the dashboard opens, so the first load already sees the band as unauthorized.
        serverDevice(13).getJSONObject("deviceStateDoc").put("authorized", false);
        Activity main = dashboard();
        tap(top(main).getView(), "Fitness");
        View detail = top(main).getView();
        assertEquals(Arrays.asList("Fitness Band", "This band is not authorized. Tap for help."), texts(detail));
        tap(detail, "This band is not authorized. Tap for help.");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The help URL is the API URL with a trailing "/api" removed, followed by the help path
        // and a query that carries the brand value and the app's version. The "$" anchors the
        // match so only a final "/api" is cut.
        assertEquals(server.getApiUrl().replaceFirst("/api$", "") + "/u/docs/help/jawbone-deauth?marketingBrand="
                + "YOUR_MARKETING_BRAND_ID&version=" + AppInfo.getVersion(), intent.getDataString());
        // Fetches the URL and checks that the server's page mentions the unauthorized band.
        assertTrue(new String(new java.net.URL(intent.getDataString()).openStream().readAllBytes(), "UTF-8").contains("Fitness band not authorized"));
    }

    @Test public void typesWithoutAFactoryGetTheDefaultViews() throws Exception {
        // A known type no factory takes, and a type the app does not know.
        serverDevice(1).put("roomID", 6).put("deviceType", 45);
        serverDevice(2).put("roomID", 6).put("deviceType", 99);
        Activity main = dashboard();
        tap(top(main).getView(), "Rooms");
        tap(top(main).getView(), "Attic");
        // The default views show a single "On" button and the level as a percentage, not the
        // light's Off/On pair.
        assertEquals(Arrays.asList("Ceiling Light", "On", "Table Lamp", "60%"), texts(top(main).getView()));
        tap(top(main).getView(), "Table Lamp");
        assertEquals(Arrays.asList("Table Lamp", "60%"), texts(top(main).getView()));
    }
}
