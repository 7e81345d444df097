package com.obberex.diplomat.fragments;

import android.os.Bundle;

import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.managers.Session;

/**
 * The base of the device and activity-editor screens: a SetupStepFragment that is active while it
 * shows, and a step of the device wizard.
 */
public class BaseFragment extends SetupStepFragment
{
    /**
     * The step's wizard settings (its buttons and its place among the steps); the activity shows
     * no wizard bar, so they only describe the step.
     */
    private final Bundle wizard = new Bundle();

    public void setBackButtonEnabled(boolean enabled)
    {
        wizard.putBoolean("backButton", enabled);
    }

    public void setNavigationEnabled(boolean enabled)
    {
        wizard.putBoolean("navigation", enabled);
    }

    public void setShowAddButton(boolean show)
    {
        wizard.putBoolean("addButton", show);
    }

    public void setLeftButtonMode(int mode)
    {
        wizard.putInt("leftButtonMode", mode);
    }

    public void setRightButtonMode(int mode)
    {
        wizard.putInt("rightButtonMode", mode);
    }

    public void setLeftButton(int mode)
    {
        setLeftButtonMode(mode);
    }

    public void setRightButton(int mode)
    {
        setRightButtonMode(mode);
    }

    public void setButtonCount(int count)
    {
        wizard.putInt("buttonCount", count);
    }

    public void setWizardState(int state)
    {
        wizard.putInt("wizardState", state);
    }

    public void setStepSection(int section)
    {
        wizard.putInt("stepSection", section);
    }

    public void setStepNumber(int number)
    {
        wizard.putInt("stepNumber", number);
    }

    public void setStepCount(int count)
    {
        wizard.putInt("stepCount", count);
    }

    public void setFragmentTag(String tag)
    {
        wizard.putString("fragmentTag", tag);
    }

    public MainActivity getHostActivity()
    {
        return (MainActivity)getActivity();
    }

    /**
     * The signed-in session (its REST client and server settings).
     */
    public Session getAppState()
    {
        return getApp().getSession();
    }

    /**
     * Shows the screen's title in the action bar.
     */
    public void updateTitle()
    {
        if (getTitle() != null && getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setTitle(getTitle());
        }
    }

    /**
     * Runs while the screen shows, from onResume to onPause: it follows its model meanwhile.
     */
    public void activate()
    {
    }

    public void deactivate()
    {
    }

    @Override public void onResume()
    {
        super.onResume();
        activate();
    }

    @Override public void onPause()
    {
        deactivate();
        super.onPause();
    }
}
