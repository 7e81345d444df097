package com.obberex.diplomat.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.obberex.diplomat.activities.PreflightActivity;
import com.obberex.diplomat.staples.R;

/**
 * The sign-in screen: email and password, with the ways to register and to resend the
 * confirmation email.
 */
public class LoginFragment extends Fragment
{
    // Instance Variables //

    EditText emailField;

    EditText passwordField;

    Button signInButton;

    // Overridden Methods //

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        emailField = (EditText)view.findViewById(R.id.field_login_email);
        passwordField = (EditText)view.findViewById(R.id.field_login_password);
        signInButton = (Button)view.findViewById(R.id.button_login_signin);
        String email = ((PreflightActivity)getActivity()).getEmail();
        if (email != null) {
            emailField.setText(email);
        }
        return view;
    }
}
