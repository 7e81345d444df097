/*
 * Replaces the preflight content frame with a new LoginFragment for the resend-email flow, and
 * skips the swap when the callback's fragment has no activity.
 */
package com.obberex.diplomat.onboarding;

import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.staples.R;

class FragmentCommitRunnable implements Runnable
{
    // Instance Variables //

    final ResendEmailFragment.ResendEmailCallback host;

    // Initializers //

    FragmentCommitRunnable(ResendEmailFragment.ResendEmailCallback host)
    {
        this.host = host;
    }

    @Override public void run()
    {
        try {
            if (host.fragment.getActivity() != null) {
                host.fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_preflight_content, new LoginFragment()).commit();
            }
        } catch (IllegalStateException ise) {
            // commit() throws IllegalStateException once the activity has saved its state, so here
            // the swap is dropped and only logged.
            Log.d("Diplo/JIF/OCV/OCL/OPE", "Dropping fragment commit because we'll show it again when we come back to the app.");
        }
    }
}
