/*
 * Drives the tutorial's Next/Finish button: before the last page it smoothly scrolls the pager one
 * page forward, and on the last page it leaves the tutorial through a back press to the host
 * activity.
 */
package com.obberex.diplomat.onboarding;

import android.view.View;

class NextClickListener implements View.OnClickListener
{
    // Instance Variables //

    final TutorialFragment tutorial;

    // Initializers //

    NextClickListener(TutorialFragment tutorial)
    {
        this.tutorial = tutorial;
    }

    // Overridden Methods //

    @Override public void onClick(View v)
    {
        if (tutorial.currentPage != tutorial.lastPageIndex) {
            if (tutorial.pager != null) {
                tutorial.pager.setCurrentItem(tutorial.currentPage + 1, true);
            }
        } else {
            tutorial.getActivity().onBackPressed();
        }
    }
}
