/*
 * Shows the signed-in account's email and lets the user edit the first and last name, sending them
 * to the server with a PUT. The fields start from the JSON object the session's getAccount
 * returns. save trims and checks both names, sends them, and on success writes the names the
 * server returned back into that same object before closing the screen. A refused request leaves
 * the fields as typed and shows the server's reply.
 */
package com.obberex.diplomat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obberex.diplomat.network.RestClient;
import com.obberex.diplomat.staples.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.zonoff.diplomat.accessories.DimensionUtils;

/**
 * The account screen: the signed-in account's name, saved to the server; Back returns to the
 * settings, which show the new name.
 */
public class AccountEditFragment extends SetupStepFragment {
    private EditText firstNameField;
    private EditText lastNameField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View base = inflater.inflate(R.layout.fragment_accountedit, container, false);
        // Final so the click listener can pass it to save, which updates this object in place once
        // the server accepts.
        final JSONObject account = getApp().getSession().getAccount();
        ((TextView) base.findViewById(R.id.label_accountedit_email)).setText(account.optString("email"));
        firstNameField = (EditText) base.findViewById(R.id.field_accountedit_firstname);
        lastNameField = (EditText) base.findViewById(R.id.field_accountedit_lastname);
        firstNameField.setText(account.optString("firstName"));
        lastNameField.setText(account.optString("lastName"));
        base.findViewById(R.id.button_accountedit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(account);
            }
        });
        return base;
    }

    private void save(final JSONObject account) {
        // Names are trimmed before validation, so a name of only spaces is checked as empty.
        String first = firstNameField.getText().toString().trim();
        String last = lastNameField.getText().toString().trim();
        // Both names must pass; if either fails, nothing is sent.
        if (!DimensionUtils.isValidName(first) || !DimensionUtils.isValidName(last)) {
            Toast.makeText(getActivity(), "Please enter your first and last name.", Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject body;
        try {
            // put only fails on invalid keys or values, which plain strings are not, so a failure
            // here is treated as a bug.
            body = new JSONObject().put("firstName", first).put("lastName", last);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        getApp().getSession().getRestClient().send("PUT", "/user/account", body, new RestClient.Reply() {
            @Override
            public void onReply(boolean ok, int status, Object data) {
                // The toast uses the application context because the screen may have closed before
                // the reply comes.
                if (!ok) {
                    Toast.makeText(getApp(), String.valueOf(data), Toast.LENGTH_LONG).show();
                    return;
                }
                // The success payload is read as an array whose first element holds the saved
                // account.
                JSONObject saved = ((JSONArray) data).optJSONObject(0);
                try {
                    // The server's values, not the typed ones, are copied into the account, so the
                    // settings show what was stored.
                    account.put("firstName", saved.optString("firstName")).put("lastName", saved.optString("lastName"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                // The reply can arrive after the fragment is detached, when getActivity is null;
                // the back stack is only popped while it is attached.
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
    }
}
