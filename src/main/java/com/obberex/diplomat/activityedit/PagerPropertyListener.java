/*
 * Store listener for the activity tabs: on each refresh it reloads the lists of whichever of the
 * two pages the adapter has recorded, skipping any page not created yet.
 */
package com.obberex.diplomat.activityedit;

import com.obberex.diplomat.listeners.ControllerListener;

class PagerPropertyListener implements ControllerListener
{
	final ActivityTileFragment.ActivityPagerAdapter adapter;

	PagerPropertyListener(ActivityTileFragment.ActivityPagerAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onRefresh()
	{
		/* Refresh both pages' lists when the activity properties change */
		if (this.adapter.fragments != null)
		{
			if (this.adapter.fragments.get(0) != null)
			{
				((ActivitiesFragment) this.adapter.fragments
						.get(0)).refreshLists();
			}
			if (this.adapter.fragments.get(1) != null)
			{
				((ActivitiesFragment) this.adapter.fragments
						.get(1)).refreshLists();
			}
		}
	}
}
