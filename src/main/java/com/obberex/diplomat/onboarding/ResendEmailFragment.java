/*
 * Asks the server to send the confirmation email again. resend() posts {"email": the trimmed
 * field} to /user/resend and drives a ResendEmailCallback by hand: onStart first, then onSuccess
 * or onFailure from RestClient's reply. On success the callback shows a toast and stores the
 * address in PreflightActivity so the login screen can prefill it. Both outcomes then post a
 * runnable to run after the reply's handling returns.
 */
package com.obberex.diplomat.onboarding;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.activities.PreflightActivity;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.network.RestClient;
import com.obberex.diplomat.staples.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the confirmation email again to a registered address; once sent, the login screen
 * returns with that address.
 */
public class ResendEmailFragment extends Fragment {
    private EditText emailField;

    private Button resendButton;

    // Inner Classes //

    public static class ResendEmailCallback implements ResultCallback {
        /**
         * Held so that the static callback can reach the fragment's button, field and activity.
         */
        final ResendEmailFragment fragment;

        /**
         * What the user was told last.
         */
        String message;

        ResendEmailCallback(ResendEmailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onStart(Object... args) {
            // Only this callback disables the button here; the rest of the flow does not re-enable
            // it.
            fragment.setResendEnabled(false);
        }

        @Override
        public void onSuccess(Object... args) {
            // Kept in message as well as shown, so the text told to the user stays on the
            // callback.
            message = DiplomatApplication.getInstance().getString(R.string.text_resendemail_sent);
            Toast.makeText(DiplomatApplication.getInstance(), message, Toast.LENGTH_LONG).show();
            // The fragment may already be detached when the reply comes, leaving getActivity()
            // null.
            if (fragment.getActivity() != null) {
                ((PreflightActivity)fragment.getActivity()).setEmail(fragment.emailField.getText().toString().trim());
            }
            // The Handler binds to the current thread's looper, which is the main thread because
            // RestClient delivers replies in onPostExecute.
            new Handler().post(new FragmentCommitRunnable(this));
        }

        @Override
        public void onFailure(Object... args) {
            new Handler().post(new ResendErrorRunnable(this));
        }
    }

    // Overridden Methods //

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resendemail, container, false);
        emailField = (EditText)view.findViewById(R.id.field_resendemail_email);
        resendButton = (Button)view.findViewById(R.id.button_resendemail_send);
        // The cast requires a PreflightActivity host; a remembered email prefills the field.
        String email = ((PreflightActivity)getActivity()).getEmail();
        if (email != null) {
            emailField.setText(email);
        }
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resend();
            }
        });
        return view;
    }

    // Instance Methods //

    public void setResendEnabled(boolean enabled) {
        // resendButton is set only in onCreateView, so calling this before the view exists throws
        // NullPointerException.
        resendButton.setEnabled(enabled);
    }

    private void resend() {
        JSONObject body = new JSONObject();
        try {
            body.put("email", emailField.getText().toString().trim());
        } catch (JSONException e) {
            // put with a literal key and a String value gives no JSONException in practice; the
            // checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        final ResendEmailCallback callback = new ResendEmailCallback(this);
        // Called directly because RestClient's post has no start hook, so the button is disabled
        // before the request is queued.
        callback.onStart();
        DiplomatApplication.getInstance().getSession().getRestClient().post("/user/resend", body, new RestClient.Reply() {
            @Override
            public void onReply(boolean ok, int status, Object data) {
                if (ok) {
                    // Arguments keep the (ok, status, data) order, so args[2] holds the reply's
                    // data array on success or the server's message on failure.
                    callback.onSuccess(true, 0, data);
                } else {
                    callback.onFailure(false, status, data);
                }
            }
        });
    }
}
