/*
 * Closes the terms-of-service dialog from its "Done" button by cancelling it; this is the only way
 * out, since TermsSpan makes the dialog non-cancelable.
 */
package com.obberex.diplomat.onboarding;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
    // Instance Variables //

    final TermsSpan span;

    // Initializers //

    CancelDialogListener(TermsSpan span)
    {
        this.span = span;
    }

    // Overridden Methods //

    @Override public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
