/*
 * Connects to the Cabin Hub and opens each device in its Lounge room. The devices are a camera,
 * receiver, television, alarm partition, voice assistant and soundbar. The test checks that each
 * has a row in the room list and that the row opens a detail screen headed by the device's name.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obberex.diplomat.fragments.DeviceDetailFragment;
import com.obberex.diplomat.fragments.RoomDevicesFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w480dp-h1000dp")
public class DeviceKindsTest extends AppTestBase {
    @Test public void camerasReceiversPartitionsVoiceAndSpeakersOpenTheirRowsAndDetails() throws Exception {
        Activity main = dashboard();
        connectTo(main, "Cabin Hub");
        // Waits for the Cabin Hub's seven devices to load and for the Rooms tile to show before
        // tapping.
        waitFor(() -> DiplomatApplication.getInstance().getDataManager().getDeviceManager().getDevices().size() == 7
                && texts(top(main).getView()).contains("Rooms"));
        tap(top(main).getView(), "Rooms");
        // find returns null until the Lounge row has been drawn.
        waitFor(() -> find(top(main).getView(), "Lounge") != null);
        tap(top(main).getView(), "Lounge");
        assertTrue(top(main) instanceof RoomDevicesFragment);
        List<String> names = Arrays.asList("Lounge Camera", "Receiver", "Television", "Alarm Partition", "Voice Assistant", "Soundbar");
        assertTrue(texts(top(main).getView()).containsAll(names));
        for (String name : names) {
            tap(top(main).getView(), name);
            assertTrue(top(main) instanceof DeviceDetailFragment);
            // The first text of each detail screen must be the device's name.
            assertEquals(name, texts(top(main).getView()).get(0));
            main.onBackPressed();
            // The room list must be on top again before the loop taps the next name.
            waitFor(() -> top(main) instanceof RoomDevicesFragment);
        }
    }
}
