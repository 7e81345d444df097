package com.obberex.diplomat.fragments;

import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.managers.Session;

/**
 * The base of the device and activity-editor screens: a SetupStepFragment that is active while it
 * shows, and a step of the device wizard.
 */
public class BaseFragment extends SetupStepFragment {
    // The step's wizard settings (its buttons and its place among the steps): the activity shows
    // no wizard bar, so nothing reads them and the setters keep nothing.

    public void setBackButtonEnabled(boolean enabled) {
    }

    public void setNavigationEnabled(boolean enabled) {
    }

    public void setShowAddButton(boolean show) {
    }

    public void setLeftButtonMode(int mode) {
    }

    public void setRightButtonMode(int mode) {
    }

    public void setLeftButton(int mode) {
        setLeftButtonMode(mode);
    }

    public void setRightButton(int mode) {
        setRightButtonMode(mode);
    }

    public void setButtonCount(int count) {
    }

    public void setWizardState(int state) {
    }

    public void setStepSection(int section) {
    }

    public void setStepNumber(int number) {
    }

    public void setStepCount(int count) {
    }

    /**
     * The back-stack name of the screen this one's path started from (MainActivity.popBackStackTo
     * closes down to it).
     */
    public void setFragmentTag(String tag) {
        fragmentTag = tag;
    }

    @Override
    public Object getFragmentTag() {
        return fragmentTag != null ? fragmentTag : super.getFragmentTag();
    }

    private String fragmentTag;

    public MainActivity getHostActivity() {
        return (MainActivity)getActivity();
    }

    /**
     * The signed-in session (its REST client and server settings).
     */
    public Session getAppState() {
        return getApp().getSession();
    }

    /**
     * Shows the screen's title in the action bar.
     */
    public void updateTitle() {
        if (getTitle() != null && getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setTitle(getTitle());
        }
    }

    /**
     * Runs while the screen shows, from onResume to onPause: it follows its model meanwhile.
     */
    public void activate() {
    }

    public void deactivate() {
    }

    @Override
    public void onResume() {
        super.onResume();
        activate();
    }

    @Override
    public void onPause() {
        deactivate();
        super.onPause();
    }
}
