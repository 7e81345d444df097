/*
 * Shows the task's error text as a long toast. The text is either the default failure message or
 * the email-in-use text chosen from the server response.
 */
package com.obberex.diplomat.onboarding;

import android.widget.Toast;

import com.obberex.diplomat.DiplomatApplication;

class ShowErrorToastRunnable implements Runnable
{
    // Instance Variables //

    final RegisterUserTask task;

    // Initializers //

    ShowErrorToastRunnable(RegisterUserTask task)
    {
        this.task = task;
    }

    @Override public void run()
    {
        DiplomatApplication context = (DiplomatApplication)task.fragment.getActivity().getApplication();
        Toast.makeText(context, task.errorMessage, Toast.LENGTH_LONG).show();
    }
}
