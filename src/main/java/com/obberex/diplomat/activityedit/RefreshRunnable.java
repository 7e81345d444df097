package com.obberex.diplomat.activityedit;

/**
 * This class is used in the onRefresh() method of ConfigureActivityFragment, which refreshes
 * the views after any changes are made to the activity that it represents.
 */
class RefreshRunnable implements Runnable {
    final ConfigureActivityFragment owner;

    RefreshRunnable(ConfigureActivityFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // Reads owner.activity at run time, so a model replaced since posting is the one shown.
        owner.updateViews();
    }
}
