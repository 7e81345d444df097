/*
 * Handles the answer to TriggerService.loadMode for a ModeFragmentBase. If the fragment is still
 * added, it hides the loading overlay. On success it merges the first JSON object of the returned
 * array into the stored mode, points the fragment at that entry and calls refresh. An error code
 * or onFailure shows an alert naming the mode instead, and onStart does nothing.
 */
package com.obberex.diplomat.modedetails;

import org.json.JSONArray;
import org.json.JSONObject;

import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.stores.ModeStore;
import lib.zonoff.diplomat.accessories.DimensionUtils;

class ModeLoadCallback implements ResultCallback {

    final ModeFragmentBase fragment;

    ModeLoadCallback(final ModeFragmentBase modeFragmentBase) {
        this.fragment = modeFragmentBase;
    }

    @Override
    public void onStart(final Object... results) {
    }

    @Override
    public void onResult(final Object... results) {
        // A screen already closed takes no answer.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.getMainActivity().getLoadingOverlay().hide();
        // results[0] is a Boolean success flag, results[1] an Integer code where 0 means success,
        // and results[2] a JSONArray.
        if (results != null) {
            if (results[0] != null && results[1] != null) {
                // For example (true, 0, [ {...} ]) merges and refreshes, while (true, 3, ...) or
                // (false, 0, ...) alerts; if either of the first two entries is null, nothing
                // follows the hidden overlay.
                if ((Boolean) results[0] && (Integer) results[1] == 0) {
                    final JSONArray data = (JSONArray) results[2];
                    if (data != null) {
                        final JSONObject mode = data.optJSONObject(0);
                        if (mode != null) {
                            final ModeStore modeStore = fragment.getMainActivity().getAccount().getHome().getModeStore();
                            // The store's own object is updated in place and then read back, so
                            // fragment.mode is the same instance the store holds.
                            modeStore.getMode(fragment.modeId).update(mode);
                            fragment.mode = modeStore.getMode(fragment.modeId);
                            fragment.refresh();
                        }
                    }
                } else {
                    // The title and message use the name the fragment's mode already had, since
                    // nothing was merged.
                    DimensionUtils.showAlert(fragment.getActivity(), "Couldn't open " + fragment.mode.getName() + " Mode",
                            "We weren't able to prepare " + fragment.mode.getName() + " Mode for you to edit it. Please try again.");
                }
            }
        }
    }

    @Override
    public void onFailure(final Object... results) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.getMainActivity().getLoadingOverlay().hide();
        DimensionUtils.showAlert(fragment.getActivity(), "Couldn't open " + fragment.mode.getName() + " Mode",
                "We weren't able to prepare " + fragment.mode.getName() + " Mode for you to edit it. Please try again.");
    }
}
