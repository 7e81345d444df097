package com.obberex.diplomat.onboarding;

import android.support.v4.view.ViewPager;

/**
 * Mirrors the pager position into TutorialFragment.
 */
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

    @Override public void onPageScrolled(int i, float v, int i2)
    {
    }

    @Override public void onPageSelected(int i)
    {
        // currentPage is set first because both updates below read it.
        tutorial.currentPage =i;
        tutorial.pageIndicator.selectPage(tutorial.currentPage);
        tutorial.updateButtons(tutorial.currentPage);
    }

    @Override public void onPageScrollStateChanged(int i)
    {
    }
}
