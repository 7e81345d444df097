/*
 * Starts the app from its launcher and checks that the first screen is the sign-in form, shown in
 * the preflight activity's content frame with its email hint and Sign In button.
 */
package com.obberex.diplomat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obberex.diplomat.activities.PreflightActivity;
import com.obberex.diplomat.onboarding.LoginFragment;
import com.obberex.diplomat.staples.R;

import java.util.List;

import org.junit.Test;

public class LaunchTest extends AppTestBase {
    @Test public void launcherOpensTheSignInScreen() {
        Activity activity = launch();
        assertTrue(activity instanceof PreflightActivity);
        // The fragment is looked up by container id, so whatever fills the content frame must be
        // the sign-in fragment.
        assertTrue(((PreflightActivity)activity).getSupportFragmentManager().findFragmentById(R.id.frame_preflight_content) instanceof LoginFragment);
        List<String> texts = texts(activity.findViewById(R.id.frame_preflight_content));
        assertTrue(texts.contains("[Email address]"));
        assertTrue(texts.contains("Sign In"));
    }
}
