/*
 * Shows hubs for migration and judges each one by its "eligibility" property, not by its
 * connection status. Rows whose eligibility is "ready" get MigrationProceedClickListener, which
 * asks for confirmation. Every other row gets MigrationUnavailableClickListener, which shows an
 * information dialog. hubId is passed to the profile fragment together with the chosen hub's id.
 */
package com.obberex.diplomat.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.diplomat.fragments.migration.HubMigrationProfileFragment;
import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.staples.R;

public class HubMigrationAdapter extends HubListAdapter {
    private String hubId;

    public HubMigrationAdapter(FragmentActivity activity, Controller[] controllers, String hubId) {
        super(activity, controllers);

        this.hubId = hubId;
    }

    @Override
    protected void bindLayout(Controller controller, RelativeLayout row) {
        if (!controller.getProperty("eligibility").equals("ready")) {
            row.setClickable(false);
            row.setOnClickListener(new MigrationUnavailableClickListener(this));
        } else {
            row.setOnClickListener(new MigrationProceedClickListener(this, controller));
        }
    }

    @Override
    protected void bindStatus(Controller controller, TextView status, ImageView icon) {

        // Replaces the connection-based status from the base class: here, available means ready
        // for migration.
        if (controller.getProperty("eligibility").equals("ready")) {
            status.setText("Available");
            icon.setImageLevel(1);
        } else {
            status.setText("Unavailable");
            icon.setImageLevel(0);
        }
    }

    /**
     * Replaces whatever fragment fills the migration container with the profile for the chosen
     * hub, tagged "FRG_HMPF". The transaction is not added to the back stack, so Back does not
     * undo it.
     */
    final void openMigration(Controller hub) {
        FragmentManager fm = activity.getSupportFragmentManager();
        fm
                .beginTransaction()
                .replace(
                        R.id.content_hubmigration_container,
                        HubMigrationProfileFragment.newInstance(hub.getId(), hubId), "FRG_HMPF")
                .commit();
    }
}
