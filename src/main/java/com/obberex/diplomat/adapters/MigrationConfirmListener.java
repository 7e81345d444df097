package com.obberex.diplomat.adapters;

import android.content.DialogInterface;

/**
 * Yes of the migration question: it dismisses the dialog first, then opens the owner's hub's
 * migration profile.
 */
class MigrationConfirmListener implements
                                   DialogInterface.OnClickListener
{
    final MigrationProceedClickListener owner;
    
    MigrationConfirmListener(MigrationProceedClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.owner.parent.openMigration(owner.hub);
    }
}
