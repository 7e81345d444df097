/*
 * Tests the light detail screens end to end. Each test signs in to the dashboard, opens the Lights
 * tile and then one light, and moves a seek bar as a user would. It then waits until the server's
 * copy of the device and the app's copy agree before checking what the screen shows. open returns
 * the detail view that the other helpers read from.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.obberex.diplomat.staples.R;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Robolectric runs these tests with a 480dp by 1000dp screen configuration.
 */
@Config(qualifiers = "w480dp-h1000dp")
public class LightsTest extends AppTestBase {
    /**
     * Taps the tile name on the dashboard, then the light's name on the list that replaces it; the
     * view of the fragment on top after that is the detail screen.
     */
    View open(String light) throws Exception {
        Activity main = dashboard();
        tap(top(main).getView(), "Lights");
        tap(top(main).getView(), light);
        return top(main).getView();
    }

    /** Drags the bar to progress and lets it go, as a user would. */
    static SeekBar drag(View root, int bar, int progress) {
        SeekBar seekBar = (SeekBar)root.findViewById(bar);
        seekBar.setProgress(progress);
        // Setting progress from code does not end a drag, so the registered listener's
        // stop-tracking callback is called by hand to finish it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        return seekBar;
    }

    /** The state document of the app's copy of the device. */
    static JSONObject state(int id) {
        // Finds the device by id in the app's device manager and returns its deviceStateDoc, or
        // null when the data has none, since optJSONObject is used.
        return DiplomatApplication.getInstance().getDataManager().getDeviceManager().findById(id).getData().optJSONObject("deviceStateDoc");
    }

    static int progress(View root, int bar) {
        return ((SeekBar)root.findViewById(bar)).getProgress();
    }

    @Test public void aDimmersSliderSetsItsLevel() throws Exception {
        View detail = open("Table Lamp");
        assertEquals(Arrays.asList("Table Lamp", "60"), texts(detail));
        drag(detail, R.id.seekbar, 40);
        // Waits first for the server and then for the app's own copy, so the text check below runs
        // only once the reply has reached the model.
        waitFor(() -> serverDevice(2).getInt("value") == 40);
        waitFor(() -> DiplomatApplication.getInstance().getDataManager().getDeviceManager().findById(2).getInteger("value") == 40);
        assertEquals(Arrays.asList("Table Lamp", "40"), texts(detail));
        // A level of 40 is expected to show the dimmer icon at alpha 0.4.
        assertEquals(0.4f, detail.findViewById(R.id.image_multilevelswitch).getAlpha(), 0.001);
    }

    /** The screen stays open while the app goes to the background and comes back. */
    @Test public void anOpenScreenFollowsTheHubAfterTheAppComesBack() throws Exception {
        View detail = open("Table Lamp");
        Activity main = (Activity)detail.getContext();
        comeBack(main);
        drag(detail, R.id.seekbar, 35);
        // Waits for the server value and settled() together, so the screen is compared only once
        // both hold.
        waitFor(() -> serverDevice(2).getInt("value") == 35 && settled());
        assertEquals(Arrays.asList("Table Lamp", "35"), texts(detail));
        assertEquals(35, progress(detail, R.id.seekbar));
    }

    @Test public void aColourLightsBarsSetHueSaturationAndBrightness() throws Exception {
        View detail = open("Colour Bulb");
        assertEquals(Arrays.asList(210, 80, 75), Arrays.asList(progress(detail, R.id.hueseekbar),
                progress(detail, R.id.saturationseekbar), progress(detail, R.id.seekbar)));
        // Each reply becomes the model before the next bar is moved, as a user would.
        drag(detail, R.id.hueseekbar, 120);
        waitFor(() -> state(3).getInt("hue") == 120);
        drag(detail, R.id.saturationseekbar, 50);
        // The saturation bar's 50 is stored on the device as 0.5, while hue and level keep the
        // bar's number as it is.
        waitFor(() -> state(3).getDouble("saturation") == 0.5);
        drag(detail, R.id.seekbar, 30);
        waitFor(() -> state(3).getInt("level") == 30);
        JSONObject doc = serverDevice(3).getJSONObject("deviceStateDoc");
        assertEquals(Arrays.asList(120, 0.5, 30, 30), Arrays.asList(doc.getInt("hue"), doc.getDouble("saturation"),
                doc.getInt("level"), serverDevice(3).getInt("value")));
        assertEquals(Arrays.asList(120, 50, 30), Arrays.asList(progress(detail, R.id.hueseekbar),
                progress(detail, R.id.saturationseekbar), progress(detail, R.id.seekbar)));
        assertEquals(Arrays.asList("Colour Bulb", "30"), texts(detail));
    }

    @Test public void aLightWithoutALevelOpensAndADimmerAtZeroShowsItsWholeOffIcon() throws Exception {
        // The colour bulb loses both its value and its level on the server before it opens, so its
        // screen must open without a level; only the hue bar is checked.
        serverDevice(3).remove("value");
        serverDevice(3).getJSONObject("deviceStateDoc").remove("level");
        View colour = open("Colour Bulb");
        assertEquals(210, progress(colour, R.id.hueseekbar));
        Activity main = (Activity)colour.getContext();
        main.onBackPressed();
        tap(top(main).getView(), "Table Lamp");
        View detail = top(main).getView();
        drag(detail, R.id.seekbar, 0);
        waitFor(() -> serverDevice(2).getInt("value") == 0 && settled());
        // At zero the icon is drawn at full alpha 1.0, not at 0.0.
        assertEquals(1.0f, detail.findViewById(R.id.image_multilevelswitch).getAlpha(), 0.001);
    }
}
