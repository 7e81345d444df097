package com.obberex.diplomat.activities;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.fragments.DashboardFragment;
import com.obberex.diplomat.fragments.SettingsFragment;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.managers.OverlayManager;
import com.obberex.diplomat.models.Account;
import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.staples.R;

/**
 * The launcher: the signed-in app, whose screens stack in R.id.frame_content. Without a session
 * it hands over to PreflightActivity's sign-in.
 */
public class MainActivity extends AbstractNavDrawerActivity implements FragmentManager.OnBackStackChangedListener {
    // Overridden Methods //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!DiplomatApplication.getInstance().getSession().isSignedIn()) {
            startActivity(new Intent(this, PreflightActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_content, new DashboardFragment(), DashboardFragment.TAG).commit();
        }
    }

    /**
     * The action bar's items (R.menu.main), each hidden until the screen that offers it shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_settings) {
            SettingsFragment settings = new SettingsFragment();
            settings.setTitle(getString(R.string.menu_settings));
            getSupportFragmentManager().beginTransaction().add(R.id.frame_content, settings, "Settings").addToBackStack("Settings").commit();
            getSupportFragmentManager().executePendingTransactions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A screen was opened or closed: the one now on top shows again.
     */
    @Override
    public void onBackStackChanged() {
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.frame_content);
        if (top instanceof DashboardFragment) {
            onDashboardResumed();
        } else if (top instanceof SetupStepFragment && getActionBar() != null) {
            getActionBar().setTitle(((SetupStepFragment)top).getTitle());
            getActionBar().setSubtitle(((SetupStepFragment)top).getSubtitle());
        }
        if (top instanceof SetupStepFragment) {
            ((SetupStepFragment)top).onVisible();
        }
        if (shownTop != top && shownTop instanceof SetupStepFragment && shownTop.isAdded()) {
            ((SetupStepFragment)shownTop).onFragmentHidden();
        }
        shownTop = top;
    }

    /** The screen on top when the back stack last changed: it hears when another covers it. */
    private Fragment shownTop;

    // Instance Methods //

    /**
     * Another hub became the current one (its listeners reload its data): the title names it.
     */
    public void onControllerChanged() {
        showHubTitle();
    }

    /**
     * Closes the count screens on top of the dashboard.
     */
    public void popFragments(int count) {
        for (int i = 0; i < count; i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The dashboard shows (again): the title names the hub, and the tiles may be tapped.
     */
    public void onDashboardResumed() {
        showHubTitle();
        DashboardFragment dashboard = (DashboardFragment)getSupportFragmentManager().findFragmentByTag(DashboardFragment.TAG);
        if (dashboard != null && dashboard.getView() != null) {
            dashboard.refreshDashboard();
        }
    }

    /**
     * The dashboard has the hub's devices: the hub's name may have come with them.
     */
    public void onDashboardUpdated() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            showHubTitle();
        }
    }

    public Account getAccount() {
        return DiplomatApplication.getInstance().getHubManager().getAccount();
    }

    public OverlayManager getLoadingOverlay() {
        return DiplomatApplication.getInstance().getOverlayManager();
    }

    public void trackEvent(int category, String action) {
        DiplomatApplication.getInstance().trackEvent(category, action);
    }

    public void trackEvent(int category, int action) {
        DiplomatApplication.getInstance().trackEvent(category, action);
    }

    public DiplomatApplication getApp() {
        return DiplomatApplication.getInstance();
    }

    /**
     * The loading dialog over the shown screen ("Hang tight...").
     */
    public OverlayManager getDialogManager() {
        return DiplomatApplication.getInstance().getOverlayManager();
    }

    /**
     * The loading indicator over the shown screen.
     */
    public OverlayManager getStatusIndicator() {
        return DiplomatApplication.getInstance().getOverlayManager();
    }

    public Controller getController() {
        return DiplomatApplication.getInstance().getController();
    }

    public com.obberex.diplomat.managers.Session getSession() {
        return DiplomatApplication.getInstance().getSession();
    }

    /**
     * Closes the screens of the back stack from the top down to the one at index, and on down to
     * the one its fragment tag names (where its path started) when that is on the stack.
     */
    public void popBackStackTo(int index) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment screen = manager.findFragmentByTag(manager.getBackStackEntryAt(index).getName());
        if (!(screen instanceof SetupStepFragment)
                || !manager.popBackStackImmediate(((SetupStepFragment)screen).getFragmentTag().toString(), FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
            manager.popBackStack(manager.getBackStackEntryAt(index).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private void showHubTitle() {
        ActionBar bar = getActionBar();
        Controller hub = DiplomatApplication.getInstance().getController();
        if (bar != null) {
            bar.setTitle(hub != null ? hub.getTitle() : getString(R.string.app_name));
            bar.setSubtitle(null);
        }
    }
}
