/*
 * Checks the Device Assistant's device profile screen. It covers renaming, moving and
 * recategorising a device, and it shows and validates settings that are confirmed as a group. It
 * also covers buttons that send press and release at once, and the profile following changes to
 * its device. profile() opens the screen and stores the activity in main for later steps. The
 * server state read by setting() and serverDevice() is compared with what the screen shows.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.obberex.diplomat.deviceconfig.AdvancedConfigFragment;
import com.obberex.diplomat.deviceconfig.DeviceConfigFragment;
import com.obberex.diplomat.fragments.deviceconfig.DeviceListFragment;
import com.obberex.diplomat.staples.R;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w480dp-h1600dp")
public class DeviceConfigTest extends AppTestBase {
    /**
     * Set by profile(); later steps read it to reach the top fragment, the menu and Back.
     */
    Activity main;

    /** Opens the device's profile from the Device Assistant's list. */
    View profile(String device) throws Exception {
        main = dashboard();
        tap(top(main).getView(), "Device Assistant");
        assertTrue(top(main) instanceof DeviceListFragment);
        tap(top(main).getView(), device);
        assertTrue(top(main) instanceof DeviceConfigFragment);
        return top(main).getView();
    }

    /** The control below a setting's label. */
    static View control(View profile, String label) {
        // Assumes the label and its control share a parent with the control at child index 1;
        // another layout would return the wrong view or none.
        return ((ViewGroup)find(profile, label).getParent()).getChildAt(1);
    }

    JSONObject setting(String label) throws Exception {
        // Settings are keyed by their label inside device 14's config object, and each holds a
        // value and a position.
        return serverDevice(14).getJSONObject("deviceStateDoc").getJSONObject("config").getJSONObject(label);
    }

    @Test public void aProfileRenamesMovesAndRecategorizesItsDevice() throws Exception {
        View p = profile("Coffee Maker");
        assertTrue(texts(p).containsAll(Arrays.asList("Kitchen", "Category:", "Outlet")));
        EditText name = (EditText)p.findViewById(R.id.device_profile_name_editor);
        // An invalid name is refused before it is sent.
        name.setText("  ");
        // The Done action stands in for the keyboard's Done key, which submits the name.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please enter a valid name.", ShadowToast.getTextOfLatestToast());
        name.setText("Espresso");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Coffee Maker is device 4 on the server, so the rename is checked there.
        waitFor(() -> serverDevice(4).getString("name").equals("Espresso"));

        tap(p, "Kitchen");
        AlertDialog rooms = ShadowAlertDialog.getLatestAlertDialog();
        // The sixth room in the list is chosen; the wait expects it to be roomID 6, shown as
        // Attic. The change is applied only after the positive button.
        shadowOf(rooms).clickOnItem(5);
        rooms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> serverDevice(4).getInt("roomID") == 6 && texts(top(main).getView()).contains("Attic"));

        // A subcategory of the same category shows too.
        tap(p, "Outlet");
        AlertDialog categories = ShadowAlertDialog.getLatestAlertDialog();
        // The category dialog's entries are found by their text inside its decor view.
        tap(categories.getWindow().getDecorView(), "Power Strip");
        categories.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // optInt is used because subCategoryID may be absent before the change.
        waitFor(() -> serverDevice(4).optInt("subCategoryID") == 101 && texts(top(main).getView()).contains("Power Strip"));

        tap(p, "Power Strip");
        categories = ShadowAlertDialog.getLatestAlertDialog();
        tap(categories.getWindow().getDecorView(), "Appliance");
        categories.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Choosing the parent category Appliance sets categoryID 7.
        waitFor(() -> serverDevice(4).getInt("categoryID") == 7 && texts(top(main).getView()).contains("Appliance"));
        // The typed name survives the room and category changes.
        assertEquals("Espresso", name.getText().toString());
    }

    @Test public void settingsShowInOrderAndAreValidatedOnConfirm() throws Exception {
        View p = profile("Bridge");
        // The row, name, room, category, the child device in its room, then the settings by position.
        assertEquals(Arrays.asList("Bridge", "Bridge", "Living Room", "Category:", "Controller", "Colour Bulb", "Bedroom",
                "Network name", "Bridge", "Link PIN", "1234", "Alert email", "demo@example.com", "Auto update", "[null]",
                "LED brightness", "Identify", "Firmware", "1.2.0", "Confirm"), texts(p));
        ((EditText)control(p, "Link PIN")).setText("12a4");
        ((CheckBox)control(p, "Auto update")).setChecked(false);
        tap(p, "Confirm");
        assertEquals("Please enter a valid Link PIN.", ShadowToast.getTextOfLatestToast());
        assertTrue(top(main) instanceof DeviceConfigFragment);
        // The refused Confirm leaves Auto update true on the server even though its box was
        // unchecked, so nothing is sent while any field is invalid.
        assertTrue(setting("Auto update").getBoolean("value"));

        ((EditText)control(p, "Link PIN")).setText("4321");
        ((SeekBar)control(p, "LED brightness")).setProgress(80);
        // The button sends press and release as it goes down and up; the device's new state that
        // comes back keeps what is being entered in the other settings.
        View identify = find(p, "Identify");
        // obtain's arguments are down time, event time, action, x, y and meta state; only the
        // action matters here.
        identify.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor(() -> setting("Identify").getString("value").equals("press"));
        identify.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> setting("Identify").getString("value").equals("release") && settled());
        tap(p, "Confirm");
        // Link PIN, Auto update and LED brightness are checked together because they arrive from
        // one Confirm.
        waitFor(() -> setting("Link PIN").getString("value").equals("4321") && !setting("Auto update").getBoolean("value")
                && setting("LED brightness").getInt("value") == 80);
        // A successful Confirm goes back to the Device Assistant's list.
        assertTrue(top(main) instanceof DeviceListFragment);
        // The untouched Alert email keeps its value.
        assertEquals("demo@example.com", setting("Alert email").getString("value"));
    }

    @Test public void aProfileFollowsItsDeviceAndOpensItsAdvancedInformation() throws Exception {
        View p = profile("Coffee Maker");
        // Changes the app's own device model instead of the server, and the open profile must
        // follow it to Bedroom.
        getDevice(4).set("roomID", 3);
        waitFor(() -> texts(p).contains("Bedroom"));
        shadowOf(main).clickMenuItem(R.id.menu_config_advanced);
        waitFor(() -> top(main) instanceof AdvancedConfigFragment);
        assertTrue(texts(top(main).getView()).contains("name: Coffee Maker"));
        main.onBackPressed();
        // assertSame shows that Back returns to the same view instance, which then no longer shows
        // the old room.
        assertSame(p, top(main).getView());
        assertFalse(texts(p).contains("Kitchen"));
    }

    static com.obberex.diplomat.models.Device getDevice(int id) {
        // Looks the device up in the application's device manager by id.
        return DiplomatApplication.getInstance().getDataManager().getDeviceManager().findById(id);
    }

    @Test public void aProfileShowsSettingsPastAGapAndAChildInNoRoomAndKeepsATypedName() throws Exception {
        // Moving Firmware to position 9 leaves a gap in the positions, yet the shown order stays
        // the same as in the ordered test.
        setting("Firmware").put("position", 9);
        // Without a roomID, the child device Colour Bulb shows "[null]" where Bedroom was.
        serverDevice(3).remove("roomID");
        View p = profile("Bridge");
        assertEquals(Arrays.asList("Bridge", "Bridge", "Living Room", "Category:", "Controller", "Colour Bulb", "[null]",
                "Network name", "Bridge", "Link PIN", "1234", "Alert email", "demo@example.com", "Auto update", "[null]",
                "LED brightness", "Identify", "Firmware", "1.2.0", "Confirm"), texts(p));
        // The device's new state arrives while a new name is being typed.
        EditText name = (EditText)p.findViewById(R.id.device_profile_name_editor);
        name.setText("Hue Bridge");
        find(p, "Identify").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The press makes the server send new state while the typed name is still unsent, and the
        // name field must keep it.
        waitFor(() -> setting("Identify").getString("value").equals("press") && settled());
        assertEquals("Hue Bridge", name.getText().toString());
    }

    @Test public void aProfilesRowFollowsItsDeviceAtTheHub() throws Exception {
        View p = profile("Table Lamp");
        // The level is changed only on the server; comeBack(main) is what brings it into the open
        // profile.
        serverDevice(2).put("value", 90);
        comeBack(main);
        // "Table Lamp" appears twice, once in the device's row and once in the name field.
        assertEquals(Arrays.asList("Table Lamp", "90", "Table Lamp", "Living Room", "Category:", "Light", "Confirm"), texts(p));
    }
}
