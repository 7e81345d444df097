/*
 * Runs the Device Assistant's removal flow for a protocol and checks the outcome on screen and in
 * the server's device list for the first hub. remove walks from the dashboard to the protocol's
 * Remove step and waits for the protocol list to load. A Z-Wave search removes exactly one device
 * and then returns to the device list, and a Nest search ends with a message that nothing
 * answered.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obberex.diplomat.deviceconfig.ManualRemoveFragment;
import com.obberex.diplomat.fragments.deviceconfig.DeviceListFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w480dp-h1600dp")
public class RemoveDeviceTest extends AppTestBase {
    Activity main;

    /** Starts the removal for the protocol from the Device Assistant; returns its Remove step. */
    View remove(String protocol) throws Exception {
        main = dashboard();
        tap(top(main).getView(), "Device Assistant");
        tap(top(main).getView(), "Remove a Device");
        // The protocol list loads after the tap, so this waits until exactly these four protocols
        // are shown, in this order, before picking one.
        waitFor(() -> texts(top(main).getView()).equals(Arrays.asList("Z-Wave", "Philips Hue", "Nest", "Jawbone UP")));
        tapItem(top(main).getView(), protocol);
        // Picking a protocol must put ManualRemoveFragment on top at once, or the later taps would
        // go to the wrong screen.
        assertTrue(top(main) instanceof ManualRemoveFragment);
        return top(main).getView();
    }

    @Test public void theDeviceThatAnswersTheRemovalSearchIsRemoved() throws Exception {
        // Counts the first hub's devices before removal so the test can check later that exactly
        // one is gone.
        int before = server.getState().getJSONArray("hubs").getJSONObject(0).getJSONArray("devices").length();
        View step = remove("Z-Wave");
        assertEquals(Arrays.asList("Tap Remove, then press the button on the device to remove.", "Remove"), texts(step));
        tap(step, "Remove");
        waitFor(() -> texts(top(main).getView()).contains("Removed"));
        List<String> shown = texts(top(main).getView());
        // Which device answers is not fixed by the test, so its name is read from the second text
        // and reused for the exact screen check and the list check.
        String removed = shown.get(1);
        assertEquals(Arrays.asList("Removed", removed, "Done"), shown);
        assertEquals(before - 1, server.getState().getJSONArray("hubs").getJSONObject(0).getJSONArray("devices").length());
        tap(top(main).getView(), "Done");
        assertTrue(top(main) instanceof DeviceListFragment);
        assertFalse(texts(top(main).getView()).contains(removed));
        // "Coffee Maker" still being listed shows that the removal took only the one device.
        assertTrue(texts(top(main).getView()).contains("Coffee Maker"));
    }

    @Test public void anotherProtocolHasItsOwnStepAndMayFindNothing() throws Exception {
        View step = remove("Nest");
        assertEquals(Arrays.asList("Tap Remove, then remove the device from its bridge or app.", "Remove"), texts(step));
        tap(step, "Remove");
        waitFor(() -> texts(top(main).getView()).contains("No device answered the removal search."));
    }
}
