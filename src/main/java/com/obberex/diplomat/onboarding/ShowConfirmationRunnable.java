/*
 * Replaces the registration form with the confirmation layout once sign-up succeeds, and centres
 * it in the emptied container.
 */
package com.obberex.diplomat.onboarding;

import android.view.Gravity;
import android.view.View;

import com.obberex.diplomat.staples.R;

class ShowConfirmationRunnable implements Runnable
{
    // Instance Variables //

    final RegisterUserTask task;

    // Initializers //

    ShowConfirmationRunnable(RegisterUserTask task)
    {
        this.task = task;
    }

    @Override public void run()
    {
        task.fragment.containerLayout.removeAllViewsInLayout();
        task.fragment.containerLayout.setGravity(Gravity.CENTER);
        // The layout is inflated without a parent, so its root's layout_* attributes are dropped
        // and addView applies the container's default layout params.
        View confirmationView = task.fragment.getActivity().getLayoutInflater().inflate(R.layout.content_janrainregistration_confirmation, null, false);
        task.fragment.containerLayout.addView(confirmationView);
    }
}
