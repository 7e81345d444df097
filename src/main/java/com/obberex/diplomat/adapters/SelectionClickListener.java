/*
 * Row click handler for ExpandableActivityListAdapter. It flips the row's selected state and flips
 * the tagged activity's flag in the owner's checkedByActivity map. It then moves checkedCount by
 * one in the same direction and redraws the list.
 */
package com.obberex.diplomat.adapters;

import android.view.View;

import com.obberex.diplomat.models.HubActivity;

class SelectionClickListener implements View.OnClickListener {

    final ExpandableActivityListAdapter owner;

    SelectionClickListener(ExpandableActivityListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        view.setSelected(!view.isSelected());
        HubActivity activity = (HubActivity)view.getTag();

        // Precondition: the tag is a HubActivity already in checkedByActivity, because the
        // looked-up Boolean is unboxed.
        Boolean status = owner.checkedByActivity.get(activity);
        if(status) {
            owner.checkedCount--;
        } else {
            owner.checkedCount++;
        }

        owner.checkedByActivity.put(activity, status ? false : true);
        owner.notifyDataSetChanged();
    }
}
