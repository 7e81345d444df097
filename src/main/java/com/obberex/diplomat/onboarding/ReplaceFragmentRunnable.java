/*
 * Swaps the preflight content frame to a new LoginFragment after a successful registration. It
 * does nothing if the fragment lost its activity during the delay before this runs.
 */
package com.obberex.diplomat.onboarding;

import com.obberex.diplomat.staples.R;

class ReplaceFragmentRunnable implements Runnable
{
    // Instance Variables //

    final RegisterUserTask task;

    // Initializers //

    ReplaceFragmentRunnable(RegisterUserTask task)
    {
        this.task = task;
    }

    @Override public void run()
    {
        if (task.fragment.getActivity() != null) {
            task.fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_preflight_content, new LoginFragment()).commit();
        }
    }
}
