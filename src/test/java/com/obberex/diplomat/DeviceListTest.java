/*
 * Checks the device lists reached from the dashboard: a room's devices with their inline controls,
 * and a category's devices grouped under room headers. It also checks that rows open the matching
 * detail screen.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obberex.diplomat.fragments.CategoryFragment;
import com.obberex.diplomat.fragments.DeviceDetailFragment;
import com.obberex.diplomat.fragments.RoomDevicesFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w480dp-h1000dp")
public class DeviceListTest extends AppTestBase {
    /**
     * Set by open() and used by the tests to read the top fragment and to press Back.
     */
    Activity main;

    /**
     * With a null room, the test stops on the tile's own screen.
     */
    void open(String tile, String room) throws Exception {
        main = dashboard();
        tap(top(main).getView(), tile);
        if (room != null) {
            tap(top(main).getView(), room);
        }
    }

    @Test public void aRoomsRowsShowEachDeviceAndOpenIt() throws Exception {
        open("Rooms", "Living Room");
        assertTrue(top(main) instanceof RoomDevicesFragment);
        // The thermostat row shows the minus sign character "−", not a hyphen, and Bridge shows
        // only its name.
        assertEquals(Arrays.asList("Ceiling Light", "Off", "On", "Table Lamp", "60", "Thermostat", "−", "70°", "+", "Bridge"),
                texts(top(main).getView()));
        tap(top(main).getView(), "Table Lamp");
        assertTrue(top(main) instanceof DeviceDetailFragment);
        assertEquals(Arrays.asList("Table Lamp", "60"), texts(top(main).getView()));
        main.onBackPressed();
        // Back in the list, another row opens too; a name-only device has no screen to open.
        tap(top(main).getView(), "Ceiling Light");
        assertEquals(Arrays.asList("Ceiling Light", "Off", "On"), texts(top(main).getView()));
        main.onBackPressed();
        tap(top(main).getView(), "Bridge");
        // Tapping a name-only device leaves the room list on top.
        assertTrue(top(main) instanceof RoomDevicesFragment);
    }

    @Test public void aCategorysDevicesAreGroupedByRoom() throws Exception {
        open("Lights", null);
        assertTrue(top(main) instanceof CategoryFragment);
        // Each room name is followed by its lights and their controls, Living Room before Bedroom.
        assertEquals(Arrays.asList("Living Room", "Ceiling Light", "Off", "On", "Table Lamp", "60", "Bedroom", "Colour Bulb", "75"),
                texts(top(main).getView()));
        tap(top(main).getView(), "Colour Bulb");
        assertEquals(Arrays.asList("Colour Bulb", "75"), texts(top(main).getView()));
    }
}
