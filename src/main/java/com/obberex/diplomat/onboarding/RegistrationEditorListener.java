/*
 * Handles the keyboard's Done action on the password-confirmation field by hiding the soft
 * keyboard when both email and password hold text.
 */
package com.obberex.diplomat.onboarding;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class RegistrationEditorListener implements TextView.OnEditorActionListener
{
    // Instance Variables //

    final RegistrationFragment fragment;

    // Initializers //

    RegistrationEditorListener(RegistrationFragment fragment)
    {
        this.fragment = fragment;
    }

    // Overridden Methods //

    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String email = fragment.emailField.getText().toString();
            String password =fragment. passwordField.getText().toString();
            // With either field empty the keyboard stays open; in no case is a registration
            // submitted from here.
            if (!email.isEmpty() && !password.isEmpty()) {
                InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(fragment.passwordConfirmField.getWindowToken(), 0);
            }
            // Returning true for Done consumes the action even when the keyboard was left open;
            // every other action returns false so default handling applies.
            handled = true;
        }

        return handled;
    }
}
