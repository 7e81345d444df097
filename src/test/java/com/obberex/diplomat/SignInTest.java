/*
 * Checks sign-in from the login screen. A right password lands in MainActivity with the first hub
 * selected, and a wrong one shows the error label and starts no other activity.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.staples.R;

import org.junit.Test;

public class SignInTest extends AppTestBase {
    @Test public void rightPasswordOpensTheHub() throws Exception {
        Activity main = signIn();
        assertTrue(main instanceof MainActivity);
        // The hub manager's current controller shows which hub signing in selected.
        assertEquals("Home Hub", DiplomatApplication.getInstance().getHubManager().getCurrentController().getName());
    }

    @Test public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        final Activity login = launch();
        ((TextView)login.findViewById(R.id.field_login_email)).setText("demo@example.com");
        ((TextView)login.findViewById(R.id.field_login_password)).setText("wrong");
        login.findViewById(R.id.button_login_signin).performClick();
        final TextView error = (TextView)login.findViewById(R.id.label_login_error);
        // The answer arrives asynchronously, so the test waits for the error label to become
        // visible before reading it.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("The email address or password is incorrect.", error.getText().toString());
        // No started activity means the app stays on the login screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
