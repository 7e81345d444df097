/*
 * Checks the window-covering screens reached through the Window Coverings tile. Shades (device 15)
 * are moved by Up, My and Down buttons. Blinds (device 11) are moved by a position slider. Each
 * step waits until the position stored on the server and the icon shown in the blinds_shades image
 * both match.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.obberex.diplomat.staples.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w480dp-h1000dp")
public class BlindsTest extends AppTestBase {
    /**
     * Opens a fresh dashboard for each call, then taps the tile and the named device, and returns
     * the view on top.
     */
    View open(String name) throws Exception {
        Activity main = dashboard();
        tap(top(main).getView(), "Window Coverings");
        tap(top(main).getView(), name);
        return top(main).getView();
    }

    static int icon(View v) {
        // Returns the resource id that the image's drawable was created from, read through its
        // Robolectric shadow, so the icon can be compared with drawable resource constants.
        return shadowOf(((ImageView)v.findViewById(R.id.blinds_shades)).getDrawable()).getCreatedFromResId();
    }

    @Test public void shadesGoUpToTheirPresetAndDown() throws Exception {
        View v = open("Bedroom Shades");
        assertEquals(Arrays.asList("Bedroom Shades", "Up", "My", "Down"), texts(v));
        assertEquals(R.drawable.icn05shadedown_01_ph, icon(v));
        tap(v, "Up");
        waitFor(() -> serverDevice(15).getInt("value") == 100 && icon(v) == R.drawable.icn05shadeup_01_ph);
        tap(v, "My");
        // My sets the preset position 40. That shows the down icon, so among these steps only 100
        // shows the up icon.
        waitFor(() -> serverDevice(15).getInt("value") == 40 && icon(v) == R.drawable.icn05shadedown_01_ph);
        tap(v, "Up");
        // Up after My is checked only by its icon, with no wait on the server value.
        waitFor(() -> icon(v) == R.drawable.icn05shadeup_01_ph);
        tap(v, "Down");
        waitFor(() -> serverDevice(15).getInt("value") == 0 && icon(v) == R.drawable.icn05shadedown_01_ph);
    }

    @Test public void blindsFollowTheirPositionSlider() throws Exception {
        View v = open("Bedroom Blinds");
        SeekBar bar = (SeekBar)v.findViewById(R.id.seekbar);
        assertEquals(Arrays.asList("Bedroom Blinds", "50"), texts(v));
        assertEquals(R.drawable.icn05shadepreset_01_ph, icon(v));
        // Parallel arrays: index 0 pairs position 100 with the up icon, and index 1 pairs position
        // 0 with the down icon.
        int[] positions = {100, 0};
        int[] icons = {R.drawable.icn05shadeup_01_ph, R.drawable.icn05shadedown_01_ph};
        for (int i = 0; i < positions.length; i++) {
            bar.setProgress(positions[i]);
            // The stop callback is called by hand after setProgress, as the end of a real drag
            // would call it.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            // Copied into locals that are effectively final so the lambda can capture them,
            // because the loop index i changes and cannot be captured.
            int position = positions[i], shown = icons[i];
            // The lift value is read from deviceStateDoc.state.covering.position, and the row must
            // also show that number as text.
            waitFor(() -> serverDevice(11).getJSONObject("deviceStateDoc").getJSONObject("state").getJSONObject("covering")
                    .getJSONObject("position").getInt("lift") == position && icon(v) == shown
                    && texts(v).contains(String.valueOf(position)));
        }
    }
}
