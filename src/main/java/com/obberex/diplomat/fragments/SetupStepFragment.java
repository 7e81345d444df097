package com.obberex.diplomat.fragments;

import android.app.ActionBar;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.models.Controller;

/**
 * The base of the app's screens.
 */
public class SetupStepFragment extends Fragment {
    private String title;

    private String subtitle;

    public SetupStepFragment() {
        // Every screen may show or hide the activity's menu items.
        setHasOptionsMenu(true);
    }

    public DiplomatApplication getApp() {
        return DiplomatApplication.getInstance();
    }

    public DiplomatApplication getDiplomatApplication() {
        return DiplomatApplication.getInstance();
    }

    /**
     * The application context; usable before the screen is attached.
     */
    public Context getAppContext() {
        return DiplomatApplication.getInstance();
    }

    /**
     * The action bar's title (and subtitle) while this screen shows.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * What names this screen on the back stack.
     */
    public Object getStepId() {
        return getClass().getSimpleName();
    }

    /**
     * Brings the shown views up to date with the model; runs each time the screen resumes.
     */
    public void refreshViews() {
    }

    /**
     * Runs each time this screen comes to show: when it resumes, and when the screen above it
     * on the back stack is gone.
     */
    public void onVisible() {
    }

    /**
     * Whether this screen puts items in the activity's options menu.
     */
    public void setMenuEnabled(boolean enabled) {
        setHasOptionsMenu(enabled);
    }

    public String getScreenName() {
        return getClass().getSimpleName();
    }

    /**
     * The title of the way back from this screen, and below, the activity editor's wizard mode and
     * header: nothing shows them, so the setters keep nothing.
     */
    public void setBackTitle(CharSequence backTitle) {
    }

    public MainActivity getMainActivity() {
        return (MainActivity)getActivity();
    }

    /**
     * The current hub.
     */
    public Controller getController() {
        return DiplomatApplication.getInstance().getController();
    }

    /**
     * The screen belongs to a mode: its title names the mode.
     */
    public void setModeName(String modeName) {
        setTitle(modeName);
    }

    /**
     * The title under the names the activity editor's screens use; the title also names the
     * screen on the back stack.
     */
    public void setTitle(CharSequence title) {
        setTitle(title != null ? title.toString() : null);
    }

    public void setStepName(String title) {
        setTitle(title);
    }

    public String getStepName() {
        return getTitle();
    }

    public Object getFragmentTag() {
        return getStepId();
    }

    public Object getIdentifier() {
        return getStepId();
    }

    public Object getKey() {
        return getStepId();
    }

    public void setWizardMode(int wizardMode) {
    }

    public void setHeaderVisible(boolean headerVisible) {
    }

    /**
     * Runs when another screen comes over this one (onVisible runs when it shows again).
     */
    public void onFragmentHidden() {
    }

    /**
     * The name under which the analytics know this screen.
     */
    public String getAnalyticsScreenName() {
        return getScreenName();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar bar = getActivity().getActionBar();
        if (title != null && bar != null) {
            bar.setTitle(title);
            bar.setSubtitle(subtitle);
        }
        refreshViews();
        onVisible();
    }
}
