/*
 * Exercises the Rooms screen: opening a room, renaming, deleting and reordering, each done through
 * the UI and then checked on screen and in the first hub's room array on the server. openRooms
 * must run first, since it sets main, which the other helpers use. back waits for the room list to
 * return, and rename fills and confirms the rename dialog. rooms reads the server state as it is
 * at each call.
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
import android.widget.EditText;
import android.widget.ListView;

import com.obberex.diplomat.fragments.DeviceDetailFragment;
import com.obberex.diplomat.fragments.RoomDevicesFragment;
import com.obberex.diplomat.fragments.RoomsFragment;
import com.obberex.diplomat.staples.R;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w480dp-h1000dp")
public class RoomsTest extends AppTestBase {
    Activity main;

    void openRooms() throws Exception {
        main = dashboard();
        tap(top(main).getView(), "Rooms");
    }

    /**
     * Waits for RoomsFragment so the next tap lands on the room list, not on the screen being
     * left.
     */
    void back() throws Exception {
        main.onBackPressed();
        waitFor(() -> top(main) instanceof RoomsFragment);
    }

    /** Long-presses a room and picks an item of its menu. */
    void menu(String room, int item) {
        pickFromMenu(top(main).getView(), room, item);
    }

    /**
     * Opens the room's rename dialog, types into its EditText and confirms. The always-true
     * condition makes waitFor return on its first check; tests then wait on the result they need.
     */
    void rename(String room, String name) throws Exception {
        menu(room, R.id.rename);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText)shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    JSONArray rooms() {
        // optJSONArray returns null for a missing key, so a state without hubs or rooms ends in a
        // NullPointerException at the next call.
        return server.getState().optJSONArray("hubs").optJSONObject(0).optJSONArray("rooms");
    }

    /**
     * Garage holds one device and opens its detail directly, while Kitchen holds several and opens
     * the room's device list; Garage is tapped twice to check that it opens again after going
     * back.
     */
    @Test public void aRoomOpensItsOneDeviceOrItsDevicesOnEveryTap() throws Exception {
        openRooms();
        tap(top(main).getView(), "Garage");
        assertTrue(top(main) instanceof DeviceDetailFragment);
        assertEquals(Arrays.asList("Garage Door", "Door: Closed", "Close", "Open"), texts(top(main).getView()));
        back();
        tap(top(main).getView(), "Garage");
        assertTrue(top(main) instanceof DeviceDetailFragment);
        back();
        tap(top(main).getView(), "Kitchen");
        assertTrue(top(main) instanceof RoomDevicesFragment);
        assertEquals(Arrays.asList("Coffee Maker", "Off", "On", "Kitchen Speaker", "Pause", "20", "On", "Off", "Radio", "Morning Jazz",
                "Set max"), texts(top(main).getView()));
        back();
        // A room without devices does not open.
        assertFalse(((View)find(top(main).getView(), "Attic").getParent()).hasOnClickListeners());
    }

    @Test public void renameRefusesBadNamesAndUnassigned() throws Exception {
        openRooms();
        // The slash is outside the allowed characters, so a toast refuses the name.
        rename("Kitchen", "Kitchen/2");
        assertEquals("Invalid room name.  Please enter only letters, numbers, whitespace, or ' _ . - @ :", ShadowToast.getTextOfLatestToast());
        rename("Kitchen", "UNASSIGNED");
        // "UNASSIGNED" is refused by a dialog instead, and index 1 still reads Kitchen after both
        // refusals.
        assertEquals(main.getString(R.string.text_cannot_create_unassigned),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Kitchen", rooms().optJSONObject(1).optString("name"));
        rename("Kitchen", "Pantry");
        waitFor(() -> find(top(main).getView(), "Pantry") != null);
        assertEquals("Pantry", rooms().optJSONObject(1).optString("name"));
    }

    @Test public void deleteLeavesTheRoomsDevicesInNoRoom() throws Exception {
        openRooms();
        menu("Hallway", R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> find(top(main).getView(), "Hallway") == null);
        // The server keeps 5 rooms, so exactly one was deleted.
        assertEquals(5, rooms().length());
        // Checks the client's device manager: room id 5 has no devices left.
        assertTrue(DiplomatApplication.getInstance().getDataManager().getDeviceManager().getDevicesForRoom(5).isEmpty());
    }

    @Test public void reorderSendsTheMovesOneAfterAnother() throws Exception {
        openRooms();
        tap(top(main).getView(), "Reorder");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = (ListView)shadowOf(dialog).getView();
        // Three moves on order A B C D E F: A down gives B A C D E F, the item at 1 (A) down gives
        // B C A D E F, the item at 5 (F) up gives B C A D F E. The expected list is that result.
        list.getAdapter().getView(0, null, list).findViewById(R.id.button_room_down).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.button_room_down).performClick();
        list.getAdapter().getView(5, null, list).findViewById(R.id.button_room_up).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> texts(top(main).getView()).equals(
                Arrays.asList("Kitchen", "Bedroom", "Living Room", "Garage", "Attic", "Hallway", "Reorder")));
        // Position 4 on the server carries id 6, which shows the new order was stored on the
        // server as well as shown.
        assertEquals(6, rooms().optJSONObject(4).optInt("id"));
    }
}
