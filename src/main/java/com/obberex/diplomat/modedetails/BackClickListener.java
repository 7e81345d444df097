/*
 * Cancel handler for the mode editor: leaves the screen through the activity's back handling
 * without copying the adapter's selection into the model.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ActivityModesFragment fragment;
    BackClickListener(ActivityModesFragment f) {
        fragment = f;
    }
    @Override
    public void onClick(View view) {
        fragment.getActivity().onBackPressed();
    }
}
