/*
 * A long press on edit pushes a new AdvancedInfoFragment titled "Advanced Info" onto the shared
 * activity's back stack. Its step id serves as both tag and back-stack name.
 */
package com.obberex.diplomat.fragments;

import android.view.View;

import com.obberex.diplomat.staples.R;

class EditLongClickListener implements View.OnLongClickListener {
    final ControllerInfoFragment fragment;

    EditLongClickListener(ControllerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        SetupStepFragment hubEdit = new AdvancedInfoFragment();
        hubEdit.setTitle("Advanced Info");
        hubEdit.setSubtitle(null);
        String tag = hubEdit.getStepId().toString();
        ControllerInfoFragment.activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_content, hubEdit, tag).addToBackStack(tag).commit();
        // The transaction runs at once rather than on a later pass. Returning true consumes the
        // long press, so no click follows it.
        ControllerInfoFragment.activity.getSupportFragmentManager().executePendingTransactions();
        return true;
    }
}
