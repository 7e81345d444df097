package com.obberex.diplomat.activities;

import android.content.Intent;
import android.os.Bundle;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.staples.R;

/**
 * The launcher: the signed-in app, whose screens stack in R.id.frame_content. Without a session
 * it hands over to PreflightActivity's sign-in.
 */
public class MainActivity extends AbstractNavDrawerActivity
{
    // Overridden Methods //

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (!DiplomatApplication.getInstance().getSession().isSignedIn()) {
            startActivity(new Intent(this, PreflightActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
    }
}
