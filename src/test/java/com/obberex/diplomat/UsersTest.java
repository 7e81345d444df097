/*
 * Robolectric tests of the hub's user screens: listing, adding, editing and removing users, and
 * the form's checks. openUsers signs in, waits until two users are known, and leaves a
 * UsersListFragment on top of main. save fills the UserEditFragment form and taps Save, and listed
 * waits until the list shows exactly the given names, in order. Results are read from the first
 * hub's users in server.getState(), and form messages from the latest toast. main is set only by
 * openUsers, so each test calls it first.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.obberex.diplomat.fragments.DashboardFragment;
import com.obberex.diplomat.fragments.UserEditFragment;
import com.obberex.diplomat.fragments.UsersListFragment;
import com.obberex.diplomat.staples.R;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w480dp-h1000dp")
public class UsersTest extends AppTestBase {
    Activity main;

    /** Signs in and opens Users from the dashboard once the hub's users are in. */
    void openUsers() throws Exception {
        main = signIn();
        // Both users must be loaded before Users is tapped, since the tests expect the list to
        // hold Dana Demo and Sam Demo from the start.
        waitFor(() -> top(main) instanceof DashboardFragment && DiplomatApplication.getInstance().getDataManager().getUserStore().getUsers().size() == 2);
        tap(top(main).getView(), "Users");
        assertTrue(top(main) instanceof UsersListFragment);
    }

    /** Fills the shown user form (null leaves a field as it is) and taps Save. */
    void save(String first, String last, String email, String code) throws Exception {
        View form = top(main).getView();
        // ids and values line up by index: first name, last name, email, lock code.
        int[] ids = {R.id.field_userdetail_firstname, R.id.field_userdetail_lastname, R.id.field_userdetail_email, R.id.field_userdetail_lockcode};
        String[] values = {first, last, email, code};
        for (int i = 0; i < ids.length; i++) {
            // null skips a field while an empty string clears it; the last test relies on this to
            // edit with an empty lock code.
            if (values[i] != null) {
                ((EditText)form.findViewById(ids[i])).setText(values[i]);
            }
        }
        form.findViewById(R.id.button_userdetail_save).performClick();
        waitFor(() -> true);
    }

    JSONArray users() {
        return server.getState().optJSONArray("hubs").optJSONObject(0).optJSONArray("users");
    }

    void listed(String... names) throws Exception {
        // Compares the whole text list, so an extra, missing or reordered name keeps the wait from
        // passing.
        waitFor(() -> top(main) instanceof UsersListFragment && texts(top(main).getView()).equals(Arrays.asList(names)));
    }

    @Test public void addAUser() throws Exception {
        openUsers();
        assertEquals(Arrays.asList("Dana Demo", "Sam Demo"), texts(top(main).getView()));
        shadowOf(main).clickMenuItem(R.id.menu_create_user);
        assertTrue(top(main) instanceof UserEditFragment);
        save("Alex", "Guest", "alex@example.com", "4321");
        // The new user is added last, at index 2 in the server's users.
        listed("Dana Demo", "Sam Demo", "Alex Guest");
        assertEquals("4321", users().getJSONObject(2).getString("userCode"));
        assertEquals("alex@example.com", users().getJSONObject(2).getString("email"));
    }

    @Test public void editAUser() throws Exception {
        openUsers();
        tap(top(main).getView(), "Sam Demo");
        // Email and lock code appear as their bracketed prompts, so the form does not fill in
        // Sam's code. Saving with it untouched still keeps 5678 on the server.
        assertEquals(Arrays.asList("Sam", "Demo", "[Email address (optional)]", "[4-digit lock code]", "Cancel", "Save"), texts(top(main).getView()));
        save(null, "Smith", null, null);
        listed("Dana Demo", "Sam Smith");
        assertEquals("5678", users().getJSONObject(1).getString("userCode"));

        // Unchanged: the form closes without a request; Cancel closes it too.
        tap(top(main).getView(), "Dana Demo");
        // Nothing is changed, so the form closes and the list stays as it was.
        save(null, null, null, null);
        listed("Dana Demo", "Sam Smith");
        tap(top(main).getView(), "Dana Demo");
        ((EditText)top(main).getView().findViewById(R.id.field_userdetail_firstname)).setText("Dee");
        tap(top(main).getView(), "Cancel");
        listed("Dana Demo", "Sam Smith");
        // The typed Dee never reaches the server, since Cancel closes the form without saving.
        assertEquals("Dana", users().getJSONObject(0).getString("firstName"));
    }

    @Test public void removeAUserOrCancel() throws Exception {
        openUsers();
        // Negative comes first. It must leave Sam in place so the menu can be opened on him again
        // for the positive button, which removes him.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            pickFromMenu(top(main).getView(), "Sam Demo", R.id.delete_user);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Do you want to remove Sam Demo?", shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            // Each pass waits for the dialog to close before the next one is opened.
            waitFor(() -> !dialog.isShowing());
        }
        listed("Dana Demo");
        assertEquals(1, users().length());
    }

    @Test public void theFormChecksEachFieldBeforeSending() throws Exception {
        openUsers();
        shadowOf(main).clickMenuItem(R.id.menu_create_user);
        // Each row gets one field wrong and the rest valid; the last column is the expected toast.
        // The blank last name shows that spaces alone count as empty, and the # falls outside the
        // allowed name characters.
        String[][] cases = {
            {"Alex", "Guest", "", "123", "The lock code must be 4 numbers. Please adjust the code and try again."},
            {"Alex", "Guest", "alex@", "4321", "Sorry, that email address doesn\u2019t look valid. Please check it and then try again."},
            {"Alex", "  ", "", "4321", "Please enter the User's Last name."},
            {"Alex#", "Guest", "", "4321", "A User's name can only contain letters, numbers, or spaces."},
        };
        for (String[] c : cases) {
            save(c[0], c[1], c[2], c[3]);
            // Every row is turned down by the form itself, which stays on top.
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            assertTrue(top(main) instanceof UserEditFragment);
        }
        // The server refuses a lock code another user has: the form stays and may be saved again.
        save("Alex", "Guest", "", "5678");
        waitFor(() -> top(main).getView().findViewById(R.id.button_userdetail_save).isEnabled());
        assertTrue(top(main) instanceof UserEditFragment);
        assertEquals(2, users().length());

        // Editing, a typed code must have 4 digits; an empty one keeps the user's code.
        main.onBackPressed();
        tap(top(main).getView(), "Sam Demo");
        // When editing, a typed code of fewer than 4 digits is still refused.
        save(null, null, null, "99");
        assertEquals("The lock code must be 4 numbers. Please adjust the code and try again.", ShadowToast.getTextOfLatestToast());
        // An empty code is accepted when editing, so the stored 5678 stays while the new email is
        // saved.
        save(null, null, "sam@example.com", "");
        listed("Dana Demo", "Sam Demo");
        assertEquals("sam@example.com", users().getJSONObject(1).getString("email"));
        assertEquals("5678", users().getJSONObject(1).getString("userCode"));
    }
}
