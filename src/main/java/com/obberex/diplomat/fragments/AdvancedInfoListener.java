/*
 * Reports the outcome of an advanced-info request. A successful answer's JSON array goes to the
 * owning fragment for display, any other answer brings up a long toast, and a cancelled task is
 * only logged.
 */
package com.obberex.diplomat.fragments;

import android.widget.Toast;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.util.Log;

import org.json.JSONArray;

class AdvancedInfoListener implements ResultCallback {
    final AdvancedInfoFragment owner;

    AdvancedInfoListener(AdvancedInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(final Object... params) {
    }

    @Override
    public void onResult(final Object... result) {
        // Success needs all three slots: true at index 0, status code 0 at index 1 and a non-null
        // array at index 2. A value of another type in the first two slots throws on the cast.
        if ((Boolean) result[0] && (Integer) result[1] == 0
                && result[2] != null) {
            owner.showAdvancedInfo((JSONArray) result[2]);
        } else {
            Toast.makeText(DiplomatApplication.getInstance(),
                    "Sorry, couldn't get advanced info.", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onFailure(final Object... result) {
        Log.d("Diplo/CAIF/U", "cancelled info task");
    }
}
