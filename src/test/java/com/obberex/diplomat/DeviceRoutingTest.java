package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.DeviceModel2;
import com.obberex.diplomat.views.DeviceView2;
import com.obberex.diplomat.views.devices.DeviceViewFactory;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w480dp-h1000dp")
public class DeviceRoutingTest extends AppTestBase
{
    @Test public void aFitnessBandNotAuthorizedLinksToItsHelpPage() throws Exception
    {
        serverDevice(13).getJSONObject("deviceStateDoc").put("authorized", false);
        Activity main = dashboard();
        tap(top(main).getView(), "Fitness");
        View detail = top(main).getView();
        assertEquals(Arrays.asList("Fitness Band", "This band is not authorized. Tap for help."), texts(detail));
        tap(detail, "This band is not authorized. Tap for help.");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.getApiUrl().replaceFirst("/api$", "") + "/u/docs/help/jawbone-deauth?marketingBrand="
                + "YOUR_MARKETING_BRAND_ID&version=" + AppInfo.getVersion(), intent.getDataString());
        assertTrue(new String(new java.net.URL(intent.getDataString()).openStream().readAllBytes(), "UTF-8").contains("Fitness band not authorized"));
    }

    @Test public void typesWithoutAFactoryGetTheDefaultViews() throws Exception
    {
        // A known type no factory takes, and a type the app does not know.
        serverDevice(1).put("roomID", 6).put("deviceType", 45);
        serverDevice(2).put("roomID", 6).put("deviceType", 99);
        Activity main = dashboard();
        tap(top(main).getView(), "Rooms");
        tap(top(main).getView(), "Attic");
        assertEquals(Arrays.asList("Ceiling Light", "On", "Table Lamp", "60%"), texts(top(main).getView()));
        DeviceViewFactory factory = new DeviceViewFactory((FragmentActivity)main);
        DeviceModel2 lamp = (DeviceModel2)DiplomatApplication.getInstance().getDataManager().getDeviceManager().findById(2);
        assertNull(factory.createController(lamp, ConnectionType.REMOTE));
        assertTrue(factory.isReadOnly(lamp) && factory.isDeviceVisible(lamp));
        assertFalse(factory.isDeviceSupported(lamp));
        tap(top(main).getView(), "Table Lamp");
        assertEquals(Arrays.asList("Table Lamp", "60%"), texts(top(main).getView()));
    }

    @Test public void aLocalControlChangesTheHeldCopyOnly() throws Exception
    {
        Activity main = dashboard();
        // The settings an activity gives the outlet: a copy, shown with the LOCAL controls.
        DeviceModel2 copy = new DeviceModel2(new JSONObject(serverDevice(4).toString()));
        DeviceView2 view = new DeviceViewFactory((FragmentActivity)main).createDisplayView(copy, ConnectionType.LOCAL);
        view.inflate(LayoutInflater.from(main), null);
        find(view.getView(), "On").performClick();
        waitFor(() -> true);
        assertEquals(Arrays.asList(100, "on"), Arrays.asList(copy.getInteger("value"), copy.getStateDocument().findValue("powerState")));
        assertEquals(0, serverDevice(4).getInt("value"));
        assertEquals(0, (int)DiplomatApplication.getInstance().getDataManager().getDeviceManager().findById(4).getInteger("value"));
    }
}
