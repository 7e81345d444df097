/*
 * Sends a prepared registration POST off the main thread and reports the outcome back on it.
 * doInBackground executes the request and treats only HTTP 200 as success; for other statuses it
 * reads the JSON body to pick a more specific error text. onPostExecute hands the result to
 * showResult. On success, showResult stores the email in PreflightActivity, shows the confirmation
 * and later swaps to login. On failure, it posts the error toast and re-enables the buttons that
 * submitRegistration disabled.
 */
package com.obberex.diplomat.onboarding;

import android.os.AsyncTask;
import android.os.Handler;

import com.obberex.diplomat.activities.PreflightActivity;
import com.obberex.diplomat.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterUserTask extends AsyncTask <Void, Void, Boolean>
{
    // Instance Variables //

    final RegistrationFragment fragment;

    final HttpClient client;

    final HttpPost post;

    final String email;

    /**
     * This is the default text for ShowErrorToastRunnable. doInBackground replaces it only for the
     * email-in-use status, and it is read on the main thread after the task ends.
     */
    String errorMessage = "Failed Registration!";

    // Initializers //

    RegisterUserTask(RegistrationFragment fragment, HttpClient client, HttpPost post, String email)
    {
        this.fragment = fragment;
        this.client = client;
        this.post = post;
        this.email = email;
    }

    // Overridden Methods //

    @Override protected Boolean doInBackground(Void... params)
    {
        try {
            HttpResponse response = client.execute(post);
            // Any other status, including other 2xx codes such as 201, falls through to the
            // failure path.
            if (response.getStatusLine().getStatusCode() == 200) {
                return true;
            } else {
                Log.d("Diplo/JRF/RNU", "error: " + response.getStatusLine().getReasonPhrase());
                if (response.getEntity() != null) {
                    String json = RegistrationFragment.readStream(response.getEntity().getContent());
                    if (json != null && json.length() != 0) {
                        try {
                            JSONObject resJson = new JSONObject(json);
                            // optInt yields 0 when the key is missing or not numeric, so such
                            // bodies keep the default message.
                            int status = resJson.optInt("status");
                            if (status == -23) { // email address already in use
                                errorMessage = "That email address is already being used. Check your email for a confirmation message or try another address.";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached on every non-200 response and on any IOException.
        return false;
    }

    @Override protected void onPostExecute(Boolean result)
    {
        showResult(result);
    }

    // Utility Methods //

    protected void showResult(Boolean result)
    {
        // A fragment that left its screen (back, or the screen re-created) shows nothing. Posted
        // runnables run in order on the main looper after this method returns.
        if (fragment.getActivity() == null) {
            return;
        }
        Handler handler = new Handler(fragment.getActivity().getApplicationContext().getMainLooper());
        if (result == true) {
            ((PreflightActivity)fragment.getActivity()).setEmail(email);
            handler.post(new ShowConfirmationRunnable(this));
            // The confirmation stays up for 4000 ms before the login screen replaces it.
            handler.postDelayed(new ReplaceFragmentRunnable(this), 4000);
        } else {
            handler.post(new ShowErrorToastRunnable(this));
            Log.d("Diplo/JRF/RNU", "failed registration!");
            fragment.saveButton.setClickable(true);
            fragment.cancelButton.setClickable(true);
        }
    }
}
