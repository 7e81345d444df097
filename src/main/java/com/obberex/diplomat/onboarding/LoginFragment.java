package com.obberex.diplomat.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.activities.PreflightActivity;
import com.obberex.diplomat.callbacks.ResultCallback;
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

    TextView errorLabel;

    // Inner Classes //

    /**
     * A right password opens the signed-in app; a wrong one shows the server's message and stays.
     */
    class SignInCallback implements ResultCallback
    {
        @Override public void onStart(Object... args)
        {
            signInButton.setEnabled(false);
            errorLabel.setVisibility(View.GONE);
        }

        @Override public void onSuccess(Object... args)
        {
            if (getActivity() != null) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        }

        @Override public void onFailure(Object... args)
        {
            signInButton.setEnabled(true);
            errorLabel.setText(String.valueOf(args[2]));
            errorLabel.setVisibility(View.VISIBLE);
        }
    }

    // Overridden Methods //

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        emailField = (EditText)view.findViewById(R.id.field_login_email);
        passwordField = (EditText)view.findViewById(R.id.field_login_password);
        signInButton = (Button)view.findViewById(R.id.button_login_signin);
        errorLabel = (TextView)view.findViewById(R.id.label_login_error);
        signInButton.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                DiplomatApplication.getInstance().getSession().signIn(emailField.getText().toString().trim(), passwordField.getText().toString(), new SignInCallback());
            }
        });
        String email = ((PreflightActivity)getActivity()).getEmail();
        if (email != null) {
            emailField.setText(email);
        }
        return view;
    }
}
