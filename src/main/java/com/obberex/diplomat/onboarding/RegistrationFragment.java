/*
 * Builds the account registration screen, checks its input and starts the sign-up request.
 * onCreateView binds the fields, masks the two password fields, turns part of the disclaimer into
 * a tappable terms link and wires the cancel and save buttons. A save tap reaches
 * submitRegistration, which disables both buttons, runs validateFields, builds a JSON body and
 * hands a POST to RegisterUserTask. The buttons come back after a validation error here, or after
 * a failed request in the task.
 */
package com.obberex.diplomat.onboarding;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obberex.diplomat.AppInfo;
import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.staples.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Scanner;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationFragment extends Fragment
{
    // Instance Variables //

    RelativeLayout containerLayout;

    private EditText firstNameField;

    private EditText lastNameField;
    
    EditText emailField;

    EditText passwordField;

    /**
     * This field also supplies the window token used to hide the keyboard, and validateFields
     * clears it on a password mismatch.
     */
    EditText passwordConfirmField;

    private TextView disclaimerLabel;

    private CheckBox eulaCheckBox;

    /**
     * submitRegistration toggles whether both buttons are clickable, and so does
     * RegisterUserTask.showResult on failure.
     */
    Button cancelButton;

    Button saveButton;

    // Inner Classes //

    class LegalWebViewClient extends WebViewClient
    {
        /**
         * Any URL containing "mailto" anywhere is handed to an email chooser, and all others load
         * in the same WebView. Returning true in both cases stops the WebView from also acting on
         * the URL itself.
         */
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            if (url.contains("mailto")) {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse(url));
                getActivity().startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    // Overridden Methods //

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_janrainregistration, container, false);

        // Views
        containerLayout = (RelativeLayout)view.findViewById(R.id.layout_janrainregistration_container);
        firstNameField = (EditText)view.findViewById(R.id.field_janrainregistration_firstname);
        lastNameField = (EditText)view.findViewById(R.id.field_janrainregistration_lastname);
        emailField = (EditText)view.findViewById(R.id.field_janrainregistration_emailaddress);
        passwordField = (EditText)view.findViewById(R.id.field_janrainregistration_password);
        passwordConfirmField = (EditText)view.findViewById(R.id.field_janrainregistration_passwordconfirmation);
        // Keeps the regular typeface while the transformation shows dots in place of the typed
        // characters.
        passwordField.setTypeface(Typeface.DEFAULT);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
        passwordConfirmField.setTypeface(Typeface.DEFAULT);
        passwordConfirmField.setTransformationMethod(new PasswordTransformationMethod());
        passwordConfirmField.setOnEditorActionListener(new RegistrationEditorListener(this));
        cancelButton = (Button)view.findViewById(R.id.button_janrainregistration_cancel);
        saveButton = (Button)view.findViewById(R.id.button_janrainregistration_save);
        disclaimerLabel = (TextView)view.findViewById(R.id.label_janrainregistration_disclaimer);
        eulaCheckBox = (CheckBox)view.findViewById(R.id.checkbox_janrainregistration_eulacheck);

        SpannableString ss = new SpannableString(disclaimerLabel.getText().toString());
        // Characters 13 to 29 of the disclaimer become the terms link, because end index 30 is
        // exclusive, so this range must stay in step with the disclaimer string's text.
        ss.setSpan(new TermsSpan(this), 13, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if ("staples".equals("legrand")) {
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_primary)), 13, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight hides the tap highlight on the link, and LinkMovementMethod is
        // what lets the ClickableSpan receive taps.
        disclaimerLabel.setHighlightColor(Color.TRANSPARENT);
        disclaimerLabel.setText(ss);
        disclaimerLabel.setMovementMethod(LinkMovementMethod.getInstance());

        // Click Handlers
        cancelButton.setOnClickListener(new BackClickListener(this));

        saveButton.setOnClickListener(new SaveClickListener(this));

        return view;
    }

    // Static Utilities //

    static String readStream(InputStream is)
    {
        // The \A delimiter matches only at the start of input, so the whole stream comes back as
        // one token, and an empty stream gives "". Scanner decodes the bytes with the platform
        // default charset.
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    // Instance Methods //
    public void submitRegistration()
    {
        // Both buttons are disabled first so that no second submission can start while this one is
        // being checked or is in flight.
        saveButton.setClickable(false);
        cancelButton.setClickable(false);
        // validateFields returns true when it found an error, so false here means every field
        // passed.
        boolean fieldError = validateFields();
        if (!fieldError) {
            // submit the form
            Log.d("Diplo/JRF/FANV", "fields are all valid");
            JSONObject userJSON = new JSONObject();
            String email = emailField.getText().toString().trim();
            String firstName = firstNameField.getText().toString().trim();
            String lastName = lastNameField.getText().toString().trim();
            String password = passwordField.getText().toString().trim();

            JSONObject top = new JSONObject();
            try {
                top.put("marketingBrand", "YOUR_MARKETING_BRAND_ID").put("version", AppInfo.getVersion());

                // displayName reuses the email. The password is sent Base64-encoded from its
                // default-charset bytes, with NO_WRAP so that no newline lands in the JSON string.
                userJSON.put("emailAddress", email).put("displayName", email)
                        .put("firstName", firstName).put("lastName", lastName)
                        .put("password", Base64.encodeToString(password.getBytes(), Base64.NO_WRAP));
                top.put("user", userJSON);
            } catch (JSONException e) {
                // put with these non-null keys is not expected to fail here, so a JSONException is
                // rethrown as an unchecked exception.
                throw new RuntimeException("Unexpected", e);
            }

            DefaultHttpClient httpClient = new DefaultHttpClient();

            String url = String.format("%s/user/register", ((DiplomatApplication) getActivity().getApplication()).getConfig().getServer().getApiUrl());
            Log.d("Diplo/JRF/RNU", "api url: " + url);

            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");
            try {
                String jsonString = top.toString();
                StringEntity entity = new StringEntity(jsonString, "application/json", "UTF-8");
                httpPost.setEntity(entity);

                // From here on, the task runs the request off the main thread and is responsible
                // for re-enabling the buttons.
                new RegisterUserTask(this, httpClient, httpPost, email).execute();

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {
            // Validation failed, so the buttons are re-enabled right away; validateFields has
            // already shown its toasts.
            saveButton.setClickable(true);
            cancelButton.setClickable(true);
        }
    }

    /**
     * Runs every check instead of stopping at the first, so several toasts can queue for one tap,
     * and returns true when any check failed. Example: an unchecked agreement box plus a
     * 4-character password gives two toasts and true.
     */
    private boolean validateFields()
    {
        Log.d("Diplo/JRF/FANV", "validating registration fields");
        boolean errorFound = false;

        if (!eulaCheckBox.isChecked()) {
            Toast.makeText(getActivity(), "Please accept the Account Agreement", Toast.LENGTH_LONG).show();
            errorFound = true;
        }

        // The trimmed text must match Android's EMAIL_ADDRESS pattern; an address that fails is
        // wiped so the user retypes it.
        if (!isValidEmail(emailField.getText().toString().trim())) {
            Toast.makeText(getActivity(), "Please enter a valid email address", Toast.LENGTH_LONG).show();
            emailField.setText("");
            errorFound = true;
        }

        String firstName = firstNameField.getText().toString().trim();
        if (firstName.isEmpty()) {
            Toast.makeText(getActivity(), "Please enter your first name", Toast.LENGTH_LONG).show();
            errorFound = true;
        }

        String lastName = lastNameField.getText().toString().trim();
        if (lastName.isEmpty()) {
            Toast.makeText(getActivity(), "Please enter your last name", Toast.LENGTH_LONG).show();
            errorFound = true;
        }


        String password = passwordField.getText().toString().trim();
        String confirmPassword = passwordConfirmField.getText().toString().trim();

        // Lengths are measured on the trimmed text, so "  abc12  " counts as 5 characters and is
        // rejected.
        if (password.length() == 0) {
            Toast.makeText(getActivity(), "Please enter a password", Toast.LENGTH_LONG).show();
            errorFound = true;

        } else if (password.length() < 6) {
            Toast.makeText(getActivity(), "Please enter a password at least 6 characters long", Toast.LENGTH_LONG).show();
            errorFound = true;
        }

        // A mismatch returns true even when every earlier check passed, and it clears only the
        // confirmation field.
        if (!password.equals(confirmPassword)) {
            Toast.makeText(getActivity(), "Please verify your password", Toast.LENGTH_LONG).show();
            passwordConfirmField.setText("");
        } else if (!errorFound) {

            return false;
        }
        return true;
    }


    /**
     * Matches the whole string against Android's EMAIL_ADDRESS pattern, so surrounding spaces make
     * it fail; the caller trims first.
     */
    public static boolean isValidEmail(String email)
    {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
