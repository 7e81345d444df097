package com.obberex.diplomat.activities;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;

/**
 * The base of the signed-in screens: an activity with the action bar that screens title.
 */
public abstract class AbstractNavDrawerActivity extends FragmentActivity {
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
