/*
 * Shows the sign-in form and a list of marketing stories, and prefills the email that the host
 * PreflightActivity remembers. Tapping sign in passes the trimmed email and the password to the
 * session with a SignInCallback. That callback disables the button while the request runs. On
 * success it opens MainActivity and finishes the host; on failure it re-enables the button and
 * shows the message. The register and resend links swap their screens into the preflight frame
 * through OpenClickListener, so back returns here.
 */
package com.obberex.diplomat.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.activities.PreflightActivity;
import com.obberex.diplomat.adapters.MarketingStoryAdapter;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.models.ObberexMarketingStory;
import com.obberex.diplomat.staples.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in screen: email and password, with the ways to register and to resend the
 * confirmation email.
 */
public class LoginFragment extends Fragment {
    // Instance Variables //

    EditText emailField;

    EditText passwordField;

    Button signInButton;

    TextView errorLabel;

    // Inner Classes //

    /**
     * A right password opens the signed-in app; a wrong one shows the server's message and stays.
     */
    class SignInCallback implements ResultCallback {
        @Override
        public void onStart(Object... args) {
            // Stays disabled until an answer comes, so a second tap cannot start a second sign-in;
            // only onFailure turns it back on.
            signInButton.setEnabled(false);
            errorLabel.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(Object... args) {
            // The answer can arrive after the fragment has left its activity; then getActivity()
            // is null and nothing is opened.
            if (getActivity() != null) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                // Finishing the preflight activity takes it off the back stack, so back from
                // MainActivity does not return to this login.
                getActivity().finish();
            }
        }

        @Override
        public void onFailure(Object... args) {
            signInButton.setEnabled(true);
            // The third argument is shown as the error text; String.valueOf turns a null into the
            // text "null".
            errorLabel.setText(String.valueOf(args[2]));
            errorLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a screen in place of the login; back returns to it.
     */
    class OpenClickListener implements View.OnClickListener {
        final Fragment screen;

        OpenClickListener(Fragment screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View v) {
            // Replaces whatever fills frame_preflight_content, and the back-stack entry lets back
            // bring this login back.
            getFragmentManager().beginTransaction().replace(R.id.frame_preflight_content, screen).addToBackStack(null).commit();
        }
    }

    // Overridden Methods //

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        emailField = (EditText)view.findViewById(R.id.field_login_email);
        passwordField = (EditText)view.findViewById(R.id.field_login_password);
        signInButton = (Button)view.findViewById(R.id.button_login_signin);
        errorLabel = (TextView)view.findViewById(R.id.label_login_error);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email is trimmed; the password is sent exactly as typed.
                DiplomatApplication.getInstance().getSession().signIn(emailField.getText().toString().trim(), passwordField.getText().toString(), new SignInCallback());
            }
        });
        view.findViewById(R.id.button_login_register).setOnClickListener(new OpenClickListener(new RegistrationFragment()));
        view.findViewById(R.id.button_login_resend).setOnClickListener(new OpenClickListener(new ResendEmailFragment()));
        MarketingStoryAdapter stories = new MarketingStoryAdapter(getActivity());
        ((ListView)view.findViewById(R.id.list_login_stories)).setAdapter(stories);
        stories.setStories(marketingStories());
        // The cast requires the host to be a PreflightActivity; the email it holds is, for
        // example, the address that ResendEmailFragment just sent to.
        String email = ((PreflightActivity)getActivity()).getEmail();
        if (email != null) {
            emailField.setText(email);
        }
        return view;
    }

    // Instance Methods //

    /**
     * The stories of what the app does, from the resources.
     */
    private List<ObberexMarketingStory> marketingStories() {
        String[] headers = getResources().getStringArray(R.array.marketing_headers);
        String[] contents = getResources().getStringArray(R.array.marketing_contents);
        List<ObberexMarketingStory> stories = new ArrayList<>();
        // Pairs headers and contents by index, so marketing_contents must have at least as many
        // items as marketing_headers or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < headers.length; i++) {
            stories.add(new ObberexMarketingStory(headers[i], contents[i]));
        }
        return stories;
    }
}
