package com.obberex.diplomat.fragments;

import android.app.ActionBar;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.obberex.diplomat.DiplomatApplication;

/**
 * The base of the app's screens.
 */
public class SetupStepFragment extends Fragment
{
    private String title;

    private String subtitle;

    public SetupStepFragment()
    {
        // Every screen may show or hide the activity's menu items.
        setHasOptionsMenu(true);
    }

    public DiplomatApplication getApp()
    {
        return DiplomatApplication.getInstance();
    }

    public DiplomatApplication getDiplomatApplication()
    {
        return DiplomatApplication.getInstance();
    }

    /**
     * The application context; usable before the screen is attached.
     */
    public Context getAppContext()
    {
        return DiplomatApplication.getInstance();
    }

    /**
     * The action bar's title (and subtitle) while this screen shows.
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    /**
     * What names this screen on the back stack.
     */
    public Object getStepId()
    {
        return getClass().getSimpleName();
    }

    /**
     * Brings the shown views up to date with the model; runs each time the screen resumes.
     */
    public void refreshViews()
    {
    }

    /**
     * Runs each time this screen comes to show: when it resumes, and when the screen above it
     * on the back stack is gone.
     */
    public void onVisible()
    {
    }

    /**
     * Whether this screen puts items in the activity's options menu.
     */
    public void setMenuEnabled(boolean enabled)
    {
        setHasOptionsMenu(enabled);
    }

    public String getScreenName()
    {
        return getClass().getSimpleName();
    }

    @Override public void onResume()
    {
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
