/*
 * Drives the Audio tile's speaker row and checks each control against the state the test server
 * holds for device 12. The single test opens the row from the dashboard. It then works the volume
 * slider, the step buttons, play/pause, power, Set max, the source and favourite pickers and the
 * app icon. After each action it waits until the server document, read fresh through doc() and
 * volume(), and the row's visible texts agree.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.VolumeToggleSeekBar;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@Config(qualifiers = "w480dp-h1000dp")
public class AudioTest extends AppTestBase {
    /**
     * Re-reads device 12's state document on every call, so each waitFor condition sees the
     * server's latest values and not a cached copy.
     */
    JSONObject doc() throws Exception {
        return serverDevice(12).getJSONObject("deviceStateDoc");
    }

    int volume() throws Exception {
        // The level sits two objects deep, under volume then volume again, with a separate mute
        // flag beside the inner object.
        return doc().getJSONObject("volume").getJSONObject("volume").getInt("value");
    }

    @Test public void theSpeakersRowControlsTheSpeaker() throws Exception {
        Activity main = dashboard();
        tap(top(main).getView(), "Audio");
        View v = top(main).getView();
        // containsAll only checks that these labels are present, so their order and any extra
        // texts in the row do not matter.
        assertTrue(texts(v).containsAll(Arrays.asList("Kitchen Speaker", "Pause", "20", "On", "Off", "Radio", "Morning Jazz", "Set max")));
        VolumeToggleSeekBar bar = (VolumeToggleSeekBar)v.findViewById(R.id.seekbar);
        // The listener is taken from the Robolectric shadow so the test can call the drag
        // callbacks directly, as a touch would.
        SeekBar.OnSeekBarChangeListener slider = shadowOf(bar).getOnSeekBarChangeListener();
        // A drag sets the volume, + and - step it; a tap that leaves it mutes.
        slider.onStartTrackingTouch(bar);
        // Moving the progress between the start and stop callbacks stands for a drag to 50.
        bar.setProgress(50);
        slider.onStopTrackingTouch(bar);
        waitFor(() -> volume() == 50 && texts(v).contains("50"));
        v.findViewById(R.id.vol_plus).performClick();
        // One press of plus takes 50 to 52, so the test expects a step of 2; minus then brings it
        // back to 50.
        waitFor(() -> volume() == 52 && texts(v).contains("52"));
        v.findViewById(R.id.vol_minus).performClick();
        waitFor(() -> volume() == 50);
        // Start and stop with no change of progress in between is the tap case, which must set the
        // server's mute flag and leave the bar toggled.
        slider.onStartTrackingTouch(bar);
        slider.onStopTrackingTouch(bar);
        waitFor(() -> doc().getJSONObject("volume").getBoolean("mute") && bar.isToggled());
        v.findViewById(R.id.checkbox_listitem_device_playpause).performClick();
        waitFor(() -> doc().getJSONObject("playState").getString("value").equals("pause"));
        v.findViewById(R.id.off).performClick();
        waitFor(() -> doc().getString("powerState").equals("off"));
        tap(v, "Set max");
        waitFor(() -> volume() == 100 && texts(v).contains("100"));
        // The source from the list of sources, a favourite from its list.
        tap(v, "Radio");
        ListView sources = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Clicks the view at adapter position 1, the second source in the dialog, which the wait
        // below expects to be Line In.
        sources.getAdapter().getView(1, null, sources).performClick();
        waitFor(() -> doc().getJSONObject("source").getString("value").equals("Line In") && texts(v).contains("Line In"));
        tap(v, "Morning Jazz");
        // clickOnItem(1) picks the second favourite, expected to be Evening News.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> doc().getJSONObject("favorite").getString("value").equals("Evening News") && texts(v).contains("Evening News"));
        // The speaker's own app opens from its icon.
        v.findViewById(R.id.music_icon).performClick();
        // The return address travels as a percent-encoded query parameter, so "://" appears as
        // "%3A%2F%2F".
        assertEquals("speakerapp://control/12?returnTo=diplomat%3A%2F%2Faudio", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
