/*
 * Returns true from every group click to mark it handled, so the list skips its default collapse
 * and the groups that CategoryClickListener expanded stay open.
 */
package com.obberex.diplomat.deviceconfig;

import android.view.View;
import android.widget.ExpandableListView;

class CategoryGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CategoryClickListener categoryClicker;

    CategoryGroupClickListener(CategoryClickListener categoryClicker) {
        this.categoryClicker = categoryClicker;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
