/*
 * Leaves the tutorial from any page when Skip is tapped, by sending a back press to the host
 * activity.
 */
package com.obberex.diplomat.onboarding;

import android.view.View;

class SkipClickListener implements View.OnClickListener
{
    // Instance Variables //

    final TutorialFragment tutorial;

    // Initializers //

    SkipClickListener(TutorialFragment tutorial)
    {
        this.tutorial = tutorial;
    }

    // Overridden Methods //

    @Override public void onClick(View v)
    {
        tutorial.getActivity().onBackPressed();
    }
}
