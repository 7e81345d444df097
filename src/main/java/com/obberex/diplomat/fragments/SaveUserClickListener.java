/*
 * Checks the user form and saves it, as an update in edit mode or a create otherwise, with the
 * fragment as the result callback. Save is disabled at the start of every click. A failed check
 * shows a toast and enables it again. An accepted save leaves it disabled until UserEditFragment's
 * onSuccess or onFailure runs.
 */
package com.obberex.diplomat.fragments;

import android.view.View;
import android.widget.Toast;

import com.obberex.diplomat.onboarding.RegistrationFragment;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.services.UserManager;
import com.obberex.diplomat.staples.R;

class SaveUserClickListener implements View.OnClickListener {
    final UserEditFragment        fragment;
    SaveUserClickListener(UserEditFragment parent) {
        this.fragment   = parent;
    }
    
    @Override
    public void onClick(View v) {
        boolean         accept  = true;
        // Disabling first blocks repeat taps until a result or a failed check turns it back on.
        fragment.setSaveEnabled(false);
        if( fragment.editMode ) {
            // With nothing changed there is nothing to send, so the screen is closed through Back
            // and save stays disabled.
            if( !fragment.hasChanges() ) {
                Log.debug("Diplo/UDF/s:oc", "edit but no changes have been made");
                if( fragment.getActivity() != null )
                    fragment.getActivity().onBackPressed();
                else Log.debug("Diplo/UDF/s:oc", "getActivity() was null");
            }
            else {
                String      email   = fragment.emailField.getText().toString().trim();
                // An empty email is allowed; only a non-empty one must pass the format check.
                if( !email.isEmpty() && !RegistrationFragment.isValidEmail(email) ) {
                    Toast.makeText(fragment.getActivity(), "Sorry, that email address doesn\u2019t look valid. Please check it and then try again.", Toast.LENGTH_LONG).show();
                    fragment.setSaveEnabled(true);
                    accept  = false;
                }
                else if( !fragment.hasRequiredNames() ) {
                    // Names First when the trimmed first name is blank, otherwise Last; when both
                    // are blank the message says First.
                    Toast.makeText(fragment.getActivity(), "Please enter the User's "+ (fragment.firstNameField.getText().toString().trim().isEmpty() ? "First" : "Last" ) +" name.", Toast.LENGTH_LONG).show();
                    fragment.setSaveEnabled(true);
                    accept  = false;
                }
                else if( !fragment.isNameValid() ) {
                    Toast.makeText(fragment.getActivity(), "A User's name can only contain letters, numbers, or spaces.", Toast.LENGTH_LONG).show();
                    fragment.setSaveEnabled(true);
                    accept  = false;
                }
                else if( !fragment.isLockCodeValid() && fragment.lockCodeField.getText().length() > 0 ) {
                    Toast.makeText(fragment.getActivity(), "The lock code must be 4 numbers. Please adjust the code and try again.", Toast.LENGTH_LONG).show();
                    fragment.setSaveEnabled(true);
                    accept  = false;
                }
                else if( accept ) {                    
                    fragment.collectFormData();
                    UserManager.updateUser(fragment.user, fragment);
                }
            }
        }
        else {
            // A new user must have a lock code, so an empty field fails here, unlike in edit mode;
            // the lock code is checked before the email and names.
            if( !fragment.isLockCodeValid() ) {
                // a new user needs a valid lock code
                Toast.makeText(fragment.getActivity(), "The lock code must be 4 numbers. Please adjust the code and try again.", Toast.LENGTH_LONG).show();
                fragment.setSaveEnabled(true);
                accept  = false;
            }
            else {
                String      email = fragment.emailField.getText().toString().trim();
                if( !email.isEmpty() && !RegistrationFragment.isValidEmail(email) ) {
                    Toast.makeText(fragment.getActivity(), "Sorry, that email address doesn\u2019t look valid. Please check it and then try again.", Toast.LENGTH_LONG).show();
                    fragment.setSaveEnabled(true);
                    accept  = false;
                }
                else if( !fragment.hasRequiredNames() ) {
                    Toast.makeText(fragment.getActivity(), "Please enter the User's "+ (fragment.firstNameField.getText().toString().trim().isEmpty() ? "First" : "Last" ) +" name.", Toast.LENGTH_LONG).show();
                    fragment.setSaveEnabled(true);
                    accept  = false;
                }
                else if( !fragment.isNameValid() ) {
                    // Same character check as edit mode, but its message comes from a string
                    // resource.
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.text_usersdetail_invalidname_toast), Toast.LENGTH_LONG).show();
                    fragment.setSaveEnabled(true);
                    accept  = false;
                }
                
                // A separate if rather than part of the else-if chain; each failed check above
                // sets accept to false.
                if(accept) {
                    fragment.collectFormData();
                    UserManager.createUser(fragment.user, fragment);
                }
            }
        }
    }
}
