/*
 * Handles the finish button on a saved activity by storing the screen's choices in the model, then
 * ending editing with the host activity.
 */
package com.obberex.diplomat.activityedit;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SelectTriggerFragment fragment;

    FinishClickListener(SelectTriggerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.saveTrigger();
        fragment.finishEditing(fragment.getActivity());
    }
}
