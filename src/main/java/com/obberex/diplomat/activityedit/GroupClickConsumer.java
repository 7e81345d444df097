/*
 * Consumes every group click on an ExpandableListView by returning true, so the list skips its
 * default expand and collapse handling.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickConsumer implements ExpandableListView.OnGroupClickListener {
    final ActivitiesFragment fragment;

    GroupClickConsumer(ActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        return true;
    }
}
