/*
 * Shows an information dialog for a hub whose eligibility is not "ready". Its only button, OK,
 * just dismisses it.
 */
package com.obberex.diplomat.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.obberex.diplomat.staples.R;

class MigrationUnavailableClickListener implements View.OnClickListener {
    final HubMigrationAdapter parent;

    MigrationUnavailableClickListener(HubMigrationAdapter p) {
        parent = p;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder build = new AlertDialog.Builder(parent.activity);

        build.setTitle(parent.activity.getString(R.string.text_migrate_unavailable_title));
        build.setMessage(parent.activity.getString(R.string.text_migrate_unavailable_message));
        // Back and taps outside are ignored, so OK is the only way to close the dialog.
        build.setCancelable(false);
        build.setPositiveButton(parent.activity.getString(R.string.ok),
                new UnavailableDialogDismissListener(this));
        build.create().show();
    }
}
