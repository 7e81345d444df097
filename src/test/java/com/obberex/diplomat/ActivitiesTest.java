/*
 * Robolectric tests of the activities screen against a test hub. They check that the tiles list
 * the hub's activities in order, and that running an activity changes devices both on the server
 * and in the app's device store. Removing an activity first asks for confirmation; once confirmed,
 * the hub forgets it and an empty list shows the none text. removeAnswering opens the delete menu
 * item for a tile and answers its dialog.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.obberex.diplomat.activityedit.ActivityTileFragment;
import com.obberex.diplomat.staples.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@Config(qualifiers = "w480dp-h1000dp")
public class ActivitiesTest extends AppTestBase {
    @Test public void tabsListTheHubsActivities() throws Exception {
        Activity main = activities();
        View screen = top(main).getView();
        assertTrue(top(main) instanceof ActivityTileFragment);
        // assertEquals on lists compares element by element, so the same names in another order
        // fail.
        assertEquals(Arrays.asList("Manual", "Automatic", "Good Night", "Movie Time", "Time Activities", "Wake Up", "Device Activities",
                "Welcome Home", "Button Activities", "Porch Scene"), texts(screen));
    }

    @Test public void runningSetsTheActivitysDeviceStates() throws Exception {
        Activity main = activities();
        tap(top(main).getView(), "Good Night");
        // Device 1 must reach 0 on the server and in the app before its state document is checked.
        waitFor(() -> serverDevice(1).getInt("value") == 0 && app(1).getInteger("value") == 0);
        assertEquals("off", serverDevice(1).getJSONObject("deviceStateDoc").getString("powerState"));
        // A scene of the automatic list, and a time activity (asked for, then run).
        tap(top(main).getView(), "Porch Scene");
        // Porch Scene sets device 2 to 100, and Wake Up then sets device 4 to 100.
        waitFor(() -> app(2).getInteger("value") == 100);
        tap(top(main).getView(), "Wake Up");
        waitFor(() -> app(4).getInteger("value") == 100);
    }

    @Test public void removeAsksFirstAndTheEmptyListSaysSo() throws Exception {
        Activity main = activities();
        // Declining is tried first and must leave the tile in place; the positive answer then
        // removes it.
        removeAnswering(main, "Movie Time", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(texts(top(main).getView()).contains("Movie Time"));
        removeAnswering(main, "Movie Time", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !texts(top(main).getView()).contains("Movie Time"));
        // The hub's saved state no longer mentions the activity anywhere in the first hub's JSON.
        assertFalse(server.getState().getJSONArray("hubs").getJSONObject(0).toString().contains("Movie Time"));
        // Good Night is still listed, so the none text must not show yet.
        assertFalse(texts(top(main).getView()).contains(main.getString(R.string.text_activities_none)));
        removeAnswering(main, "Good Night", DialogInterface.BUTTON_POSITIVE);
        // Removing Good Night empties that list and the none text appears, while Wake Up on the
        // automatic list can still be removed afterwards.
        waitFor(() -> texts(top(main).getView()).contains(main.getString(R.string.text_activities_none)));
        // The automatic list's menu removes too.
        removeAnswering(main, "Wake Up", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !texts(top(main).getView()).contains("Wake Up"));
    }

    private void removeAnswering(Activity main, String name, int button) throws Exception {
        pickFromMenu(top(main).getView(), name, R.id.delete_activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog message must name the activity exactly.
        assertEquals("Would you like to remove " + name + "?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        waitFor(() -> true);
    }

    private static com.obberex.diplomat.models.Device app(int id) {
        // The app's copy of a device, looked up by id in its device store, to compare with the
        // server's values.
        return DiplomatApplication.getInstance().getDataManager().getDeviceStore().findById(id);
    }

    @Test public void theListsFollowTheHubAfterTheScreenIsRecreated() throws Exception {
        // Recreating the screen first checks that the lists still load and still follow removals
        // on the hub.
        Activity main = recreate(activities());
        assertTrue(texts(top(main).getView()).contains("Porch Scene"));
        removeAnswering(main, "Movie Time", DialogInterface.BUTTON_POSITIVE);
        removeAnswering(main, "Good Night", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> texts(top(main).getView()).contains(main.getString(R.string.text_activities_none)));
    }
}
