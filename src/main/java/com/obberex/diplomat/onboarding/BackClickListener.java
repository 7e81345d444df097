/*
 * Acts as the registration screen's cancel-button handler: a tap sends a back press to the
 * fragment's host activity, which must still be attached when the tap arrives.
 */
package com.obberex.diplomat.onboarding;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    // Instance Variables //

    final RegistrationFragment fragment;

    // Initializers //

    BackClickListener(RegistrationFragment fragment)
    {
        this.fragment = fragment;
    }

    // Overridden Methods //

    @Override public void onClick(View v)
    {
        fragment.getActivity().onBackPressed();
    }
}
