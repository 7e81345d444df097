package com.obberex.diplomat.adapters;

import android.content.DialogInterface;

/**
 * On confirm it dismisses the dialog first, then calls proceed on the owner's parent with the
 * owner's hub.
 */
class ActivityRemoveConfirmListener implements
                                   DialogInterface.OnClickListener
{
    final MigrationProceedClickListener owner;
    
    ActivityRemoveConfirmListener(MigrationProceedClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.owner.parent.proceed(owner.hub);
    }
}
