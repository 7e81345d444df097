/*
 * Click handler shared by each checkable activity row and its checkbox. It flips the box and
 * recolours the row. It then toggles the activity's entry in the owner's checkedByActivity map and
 * moves checkedCount by one. Finally it redraws the list and reports to the owner's
 * SelectionListener.
 */
package com.obberex.diplomat.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.obberex.diplomat.models.HubActivity;
import com.obberex.diplomat.staples.R;

class ActivityCheckClickListener implements View.OnClickListener {

    final CheckableActivityAdapter owner;

    ActivityCheckClickListener(CheckableActivityAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // This works whether the click came from the row or from the checkbox, because
        // findViewById also matches the view itself.
        CheckBox check = (CheckBox) view.findViewById(R.id.checkbox_activity_selected);
        boolean sel = check.isChecked();
        check.setChecked(!sel);

        final CheckableActivityAdapter.ActivityCheckTag tag = (CheckableActivityAdapter.ActivityCheckTag) view.getTag();
        tag.getView().setBackgroundResource(check.isChecked() ? R.drawable.listitem_blue : R.drawable.listitem_default);

        HubActivity act = tag.getActivity();
        // The activity must already have an entry in the map, because the Boolean is unboxed in
        // the test below.
        Boolean status = owner.checkedByActivity.get(act);

        if(status) {
            owner.checkedCount--;
        } else {
            owner.checkedCount++;
        }

        owner.checkedByActivity.put(act, !status);
        owner.notifyDataSetChanged();

        // Tell the listener whether every activity is now checked
        if(owner.checkedCount == owner.checkedByActivity.size()) {
            owner.listener.setAllSelected(true);
        } else {
            owner.listener.setAllSelected(false);
        }
    }
}
