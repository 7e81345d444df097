/*
 * Asks the user to confirm migrating one ready hub and shows that hub's name in the message. No
 * closes the dialog through MigrationCancelDialogListener.
 */
package com.obberex.diplomat.adapters;

import android.app.AlertDialog;
import android.view.View;

import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.staples.R;

class MigrationProceedClickListener implements View.OnClickListener {

    final HubMigrationAdapter parent;
    final Controller hub;

    MigrationProceedClickListener(HubMigrationAdapter p, Controller controller) {
        parent = p;
        hub = controller;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder build = new AlertDialog.Builder(parent.activity);
        build.setTitle(parent.activity
                .getString(R.string.text_migration_proceed_title));
        // The message resource is a format pattern, and the hub's name is filled into it.
        build.setMessage(String.format(parent.activity
                        .getString(R.string.text_migrate_proceed_message),
                hub.getName()));
        // The dialog is not cancelable, so Back or a tap outside does not close it; only one of
        // its two buttons does.
        build.setCancelable(false);
        build.setNegativeButton(parent.activity.getString(R.string.no),
                new MigrationCancelDialogListener(this));
        // Yes hands off to MigrationConfirmListener with this listener, which holds the hub.
        build.setPositiveButton(parent.activity.getString(R.string.yes),
                new MigrationConfirmListener(this));
        build.create().show();
    }
}
