/*
 * Shows the activities as two swiped tabs, Manual and Automatic, and starts creating an activity
 * from the menu. The pager adapter builds one ActivitiesFragment per tab and registers a listener
 * on the activity store so both tabs refresh when activities change. The listener is attached when
 * the view is made and detached when the view is destroyed or the create flow opens. onVisible
 * attaches it again if needed. Creating starts from a fresh ActivityModel holding every trigger's
 * device id and pushes NameActivityFragment with this fragment's tag as the origin.
 */
package com.obberex.diplomat.activityedit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.listeners.ControllerListener;
import com.obberex.diplomat.model.ActivityListType;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.lists.TriggerList;
import com.obberex.diplomat.models.TriggerStore;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lib.zonoff.diplomat.accessories.DimensionUtils;

public class ActivityTileFragment extends SetupStepFragment {
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_activitiestile, container, false);

        ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
        // Child fragment manager because the pages live inside this fragment; the listener is
        // attached at once so the tabs refresh from the first store change.
        this.pagerAdapter = new ActivityPagerAdapter(getChildFragmentManager());
        pagerAdapter.attachListeners();
        pager.setAdapter(pagerAdapter);
        
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
        // 3 dp converted to pixels for this screen's density.
        tabs.setIndicatorHeight(DimensionUtils.dpToPx(3,inflater.getContext()));
        tabs.setShouldExpand(true);
        tabs.setViewPager(pager);
        tabs.setIndicatorColorResource(R.color.actionbar_bottom);

        return v;
    }
    
    public class ActivityPagerAdapter extends FragmentPagerAdapter {
        /**
         * Key the listener is both registered and removed under, so attach and detach must use the
         * same one.
         */
        private static final int PROPERTY_KEY = 11235;
        
        /**
         * Order is the page order: position 0 is Manual, 1 Automatic, and getCount gives 2.
         */
        private final String[] TITLES = { "Manual", "Automatic" };
        
        private boolean attached = false;
        private ControllerListener propertyListener = new PagerPropertyListener(this);
        
        /**
         * Pages by position, read by PagerPropertyListener and filled by getItem and
         * instantiateItem, so a page not created yet has no entry.
         */
        Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

        public ActivityPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        private boolean isAttached() {
            return this.attached;
        }
        
        public void attachListeners() {
            ActivityTileFragment.this.getMainActivity().getApp().getDataManager().getActivityStore().addListener(PROPERTY_KEY, this.propertyListener);
            this.attached = true;
            Log.d("Diplo/AATF/MPA/APL", "attached property listeners");
        }
        
        public void detachListeners() {
            ActivityTileFragment.this.getMainActivity().getApp().getDataManager().getActivityStore().removeListener(PROPERTY_KEY);
            this.attached = false;
            Log.d("Diplo/AATF/MPA/DPL", "detached property listeners");
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * Position 0 gives the manual list and any other position the automatic one; each page is
         * made once from the store's current list and reused from the map afterwards.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                if (this.fragments.get(0) == null) {
                    ActivitiesFragment activitiesFrag = new ActivitiesFragment(
                            ActivityListType.Manual,
                            ActivityTileFragment.this.getMainActivity().getApp().getDataManager().getActivityStore().getManualActivities());
                    this.fragments.put(0, activitiesFrag);
                }
            } else {
                if (this.fragments.get(1) == null) {
                    ActivitiesFragment automaticFrag = new ActivitiesFragment(
                            ActivityListType.Automatic,
                            ActivityTileFragment.this.getMainActivity().getApp().getDataManager().getActivityStore().getAutomaticActivities());
                    this.fragments.put(1, automaticFrag);
                }
            }
            return this.fragments.get(position);
        }

        /**
         * The pager reuses a page the child manager still holds (the view is made again, or the
         * screen is re-created) without calling getItem, so the map takes each page it shows.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment page = (Fragment) super.instantiateItem(container, position);
            this.fragments.put(position, page);
            return page;
        }

    }

    private ActivityPagerAdapter pagerAdapter;

    @Override
    public void onDestroyView() {
        // Detached before the view goes, so the store no longer holds this adapter's listener once
        // its pages are gone; onVisible attaches again if this screen returns.
        this.pagerAdapter.detachListeners();
        super.onDestroyView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem createActivityItem = menu.findItem(R.id.menu_create_activity);
        createActivityItem.setVisible(true);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_create_activity:
            this.getMainActivity().trackEvent(R.string.analytics_cat_activities, R.string.analytics_press_activitycreate_start);
            this.openCreateActivity();
            break;
        default:
            break;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onVisible() {
        // Re-registers after openCreateActivity detached the listener, once this screen shows
        // again.
        if (!this.pagerAdapter.isAttached())
            this.pagerAdapter.attachListeners();
        
        super.onVisible();
    }
    
    private void openCreateActivity() {
        // Stops list refreshes while the create flow is on top; onVisible restores them.
        if (pagerAdapter.isAttached()) {
            pagerAdapter.detachListeners();
        }
        
        // This is the model for the activity creation
        ActivityModel model = new ActivityModel();
        this.setDeviceIds(model);
        SetupStepFragment nextFragment = new NameActivityFragment(
                model, this.getTag());
        nextFragment.setTitle(this.getResources().
                getString(R.string.fragment_title_name_activity));
        nextFragment.setSubtitle(null);
        String nextFragTag = nextFragment.getTitle().toString();
        this.getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_content, nextFragment,
                        nextFragTag).addToBackStack(nextFragTag).commit();
        // Runs the add now, so the new step is shown and on the back stack before this returns.
        this.getActivity().getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public String getAnalyticsScreenName() {
        return this.getString(R.string.analytics_screen_activities);
    }

    /**
     * Copies each trigger's device id in the store's order, duplicates kept: triggers on devices
     * 4, 7 and 4 give [4, 7, 4] and a count of 3; no triggers give an empty list and 0.
     */
    private void setDeviceIds(ActivityModel model) {
        TriggerList triggers = this.getMainActivity().getApp().getDataManager().getTriggerManager().getTriggers();
        int[] deviceIds = new int[triggers.size()];
        Iterator<TriggerStore> iterator = triggers.iterator();
        int i=0;
        while (iterator.hasNext()) {
            deviceIds[i] = iterator.next().getDeviceId();
            i++;
        }
        model.setDeviceIds(model.toDeviceIdList(deviceIds));
        model.setDeviceCount(deviceIds.length);
    }

}
