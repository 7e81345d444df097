/*
 * Keeps the tutorial in step with the pager: each selected page becomes currentPage and updates
 * the indicator and buttons, while scroll events are ignored.
 */
package com.obberex.diplomat.onboarding;

import android.support.v4.view.ViewPager;

class TutorialPageChangeListener implements ViewPager.OnPageChangeListener
{
    // Instance Variables //

    final TutorialFragment tutorial;

    // Initializers //

    TutorialPageChangeListener(TutorialFragment tutorial)
    {
        this.tutorial = tutorial;
    }

    // Overridden Methods //

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override public void onPageSelected(int position)
    {
        // currentPage is stored first because the next two calls read it, as does
        // NextClickListener.
        tutorial.currentPage =position;
        tutorial.pageIndicator.selectPage(tutorial.currentPage);
        tutorial.updateButtons(tutorial.currentPage);
    }

    @Override public void onPageScrollStateChanged(int state)
    {
    }
}
