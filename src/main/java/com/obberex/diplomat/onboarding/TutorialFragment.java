/*
 * Shows a swipeable onboarding tutorial with one page per entry in the tutorial icon array. Three
 * typed arrays supply each page's icon, title and text. The pager adapter builds and caches a
 * TutorialPageFragment per index, and a row of toggle buttons marks the current page. Page changes
 * arrive through TutorialPageChangeListener, which updates currentPage, the indicator and the
 * Skip/Next buttons. NextClickListener reads currentPage and lastPageIndex to advance or finish.
 */
package com.obberex.diplomat.onboarding;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.staples.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TutorialFragment extends SetupStepFragment
{
    public TutorialFragment()
    {
        setTitle("Before you begin…");
    }

    // Inner Classes //

    public class TutorialPagerAdapter extends FragmentPagerAdapter {

        /**
         * Keeps one page per index, so getItem returns the same instance when it is asked for that
         * index again.
         */
        private Map<Integer, Fragment> fragmentCache = new HashMap<Integer, Fragment>();

        public TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            if (fragmentCache.get(i) == null) {
                // titles and contents are read at the same index as icons, so each needs at least
                // as many entries as icons.
                TutorialPageFragment page = TutorialPageFragment.newInstance(icons.getResourceId(i, 0), titles.getText(i), contents.getText(i), i);
                fragmentCache.put(i, page);
            }
            return fragmentCache.get(i);
        }

        @Override
        public int getCount() {
            // The page count comes from the icon array: 4 icons give lastPageIndex 3 and a count
            // of 4.
            return lastPageIndex + 1;
        }
    }

    class PageIndicator {

        private ArrayList<ToggleButton> buttons = new ArrayList<ToggleButton>();

        public PageIndicator() {
        }

        public void buildIndicators(LinearLayout container) {
            // There is one indicator per icon, in page order, so buttons.get(i) is the marker for
            // page i.
            for (int i = 0; i < icons.length(); i++) {
                ToggleButton button = (ToggleButton) View.inflate(getActivity(), R.layout.view_tutorialpageindicator, null);
                buttons.add(button);
                container.addView(button);
                // The button is added first so that getLayoutParams returns the LinearLayout
                // params the container assigned.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
                params.height = lib.zonoff.diplomat.accessories.DimensionUtils.dpToPx(16, getActivity());
                params.width = lib.zonoff.diplomat.accessories.DimensionUtils.dpToPx(16, getActivity());
                params.rightMargin = lib.zonoff.diplomat.accessories.DimensionUtils.dpToPx(6, getActivity());
                params.leftMargin = lib.zonoff.diplomat.accessories.DimensionUtils.dpToPx(6, getActivity());
                button.setLayoutParams(params);
                button.invalidate();
            }
            container.invalidate();
        }

        /**
         * Checks the given page and unchecks only its immediate neighbours, with range checks so
         * that page 0 and the last page don't index past the list. Example with lastPageIndex 3:
         * index 3 unchecks 2 and checks 3.
         */
        public void selectPage(int index) {
            if (index >= 1 && index <= lastPageIndex) {
                buttons.get(index - 1).setChecked(false);
            }
            buttons.get(index).setChecked(true);
            if (index >= 0 && index <= lastPageIndex - 1) {
                buttons.get(index + 1).setChecked(false);
            }
        }
    }

    // Instance Variables //

    private TypedArray icons = getAppContext().getResources().obtainTypedArray(R.array.tutorial_icons);

    private TypedArray titles = getAppContext().getResources().obtainTypedArray(R.array.tutorial_titles);

    private TypedArray contents = getAppContext().getResources().obtainTypedArray(R.array.tutorial_content);

    private Button nextButton;

    private Button skipButton;

    private TutorialPagerAdapter pagerAdapter;

    /**
     * Declared after icons so the array is already loaded when this initializer runs, since field
     * initializers run in order before the constructor body.
     */
    int lastPageIndex = icons.length() - 1;

    ViewPager pager;

    int currentPage;

    PageIndicator pageIndicator;

    // Overridden Methods //

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);

        pageIndicator = new PageIndicator();
        pageIndicator.buildIndicators((LinearLayout)view.findViewById(R.id.container_tutorial_pageindicator));

        // The listener is attached after the adapter, so page 0's indicator is checked here
        // directly.
        currentPage = 0;
        pageIndicator.selectPage(currentPage);
        // get pager
        pager = (ViewPager) view.findViewById(R.id.pager);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new TutorialPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new TutorialPageChangeListener(this));

        skipButton = (Button)view.findViewById(R.id.button_tutorial_skip);
        nextButton = (Button)view.findViewById(R.id.button_tutorial_next);

        skipButton.setOnClickListener(new SkipClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));

        return view;
    }

    // Instance Methods //

    void updateButtons(int pagePos)
    {
        // On the last page Skip is hidden and Next reads "Finish", matching NextClickListener's
        // back press there; any other page restores both.
        if (pagePos== lastPageIndex) {
            if (skipButton.getVisibility() == View.VISIBLE) {
                skipButton.setVisibility(View.GONE);
            }
            nextButton.setText("Finish");
        } else {
            if (skipButton.getVisibility() == View.GONE) {
                skipButton.setVisibility(View.VISIBLE);
            }
            nextButton.setText("Next");
        }
    }
}
