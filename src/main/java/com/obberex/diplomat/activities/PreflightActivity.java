package com.obberex.diplomat.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obberex.diplomat.onboarding.LoginFragment;
import com.obberex.diplomat.onboarding.RegistrationFragment;
import com.obberex.diplomat.staples.R;

/**
 * Everything before sign-in: the login, registration and resend-email screens in
 * R.id.frame_preflight_content.
 */
public class PreflightActivity extends FragmentActivity {
    // Constants //

    /** A boolean extra: open on the registration screen. */
    public static final String EXTRA_REGISTER = "register";

    // Instance Variables //

    private String email;

    // Overridden Methods //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preflight);
        if (savedInstanceState == null) {
            boolean register = getIntent().getBooleanExtra(EXTRA_REGISTER, false);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_preflight_content, register ? new RegistrationFragment() : new LoginFragment()).commit();
        }
    }

    /**
     * Back on the sign-in screen leaves, however the screen came back (a new one after a
     * registration or a resend leaves the screen it replaced on the back stack).
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().findFragmentById(R.id.frame_preflight_content) instanceof LoginFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    // Accessors //

    /**
     * The email address just registered, offered again on the login screen.
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
