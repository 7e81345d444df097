/*
 * Reports a failed resend of the confirmation email. It stores the error text on the callback,
 * shows it as a long toast through the application context, and re-enables the resend control.
 */
package com.obberex.diplomat.onboarding;

import android.widget.Toast;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.staples.R;

class ResendErrorRunnable implements Runnable
{
    // Instance Variables //

    final ResendEmailFragment.ResendEmailCallback host;

    // Initializers //

    ResendErrorRunnable(ResendEmailFragment.ResendEmailCallback host)
    {
        this.host = host;
    }

    @Override public void run()
    {
        host.message = host.fragment.getString(R.string.text_error_resendemail);
        Toast.makeText(DiplomatApplication.getInstance(), host.message, Toast.LENGTH_LONG).show();
        host.fragment.setResendEnabled(true);
    }
}
