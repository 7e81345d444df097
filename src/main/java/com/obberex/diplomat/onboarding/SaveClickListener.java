/*
 * Handles the registration save button: hides the soft keyboard, then calls submitRegistration,
 * which does the checks and the request.
 */
package com.obberex.diplomat.onboarding;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SaveClickListener implements View.OnClickListener
{
    // Instance Variables //

    final RegistrationFragment fragment;

    // Initializers //

    SaveClickListener(RegistrationFragment fragment)
    {
        this.fragment = fragment;
    }

    // Overridden Methods //

    @Override public void onClick(View v)
    {
        InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The confirmation field's window token works for the whole screen, since every field
        // shares the fragment's window.
        imm.hideSoftInputFromWindow(fragment.passwordConfirmField.getWindowToken(), 0);
        fragment.submitRegistration();
    }
}
