package com.obberex.diplomat.modedetails;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * The activity groups stay expanded: a tap on a group header is consumed.
 */
class ActivityGroupClickListener implements ExpandableListView.OnGroupClickListener {

    ActivityGroupClickListener(ModeActivitiesFragment fragment) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
