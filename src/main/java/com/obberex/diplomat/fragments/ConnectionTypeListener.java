/*
 * Applies the answer of a network-info request to the controller info view. On success it finds
 * the first network marked active, writes "Ethernet" or "WiFi" into the connection-type label and
 * shows or hides the network-name row to match. On failure the type label is hidden. Each view
 * access first checks getView(), because the answer can arrive when the fragment has no view.
 */
package com.obberex.diplomat.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.staples.R;

import org.json.JSONArray;
import org.json.JSONObject;

class ConnectionTypeListener implements ResultCallback {
    final ControllerInfoFragment fragment;

ConnectionTypeListener(ControllerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(final Object... params) {
    }

    @Override
    public void onResult(final Object... result) {
        // The flag and the status code are null-checked before unboxing. Code 0 means success; any
        // other answer leaves the views unchanged.
        if (result[0] != null
                && (Boolean) result[0]
                && result[1] != null
                && ((Integer) result[1] == 0)) {
            // Stays empty when there is no array or no active entry, and then the label below is
            // shown blank.
            String networkType = "";
            JSONArray networks = (JSONArray) result[2];

            // get the active result
            if (networks != null) {
                // Only the first entry whose "active" is true is used, because the break after it
                // ends the scan.
                for (int i = 0; i < networks.length(); i++) {
                    JSONObject network = networks.optJSONObject(i);
                    if (network.optBoolean("active")) {
                        // Type 0 is shown as Ethernet and any other type as WiFi. For example, an
                        // active entry with type 1 yields "WiFi" and shows the network-name row.
                        if (network.optInt("type") == 0) {
                            networkType = "Ethernet";
                            // For Ethernet the network-name row is hidden, but only if it is
                            // currently visible.
                            if (fragment.getView() != null
                                    && ((LinearLayout) fragment.getView()
                                            .findViewById(R.id.container_controllerinformation_networkname))
                                            .getVisibility() == View.VISIBLE) {
                                ((LinearLayout) fragment
                                        .getView().findViewById(R.id.container_controllerinformation_networkname))
                                        .setVisibility(View.GONE);

                            }
                        } else {
                            networkType = "WiFi";
                            // The row is revealed and filled with the entry's ssid only when it
                            // was GONE. If it is already visible, its text is left as it was.
                            if (fragment.getView() != null
                                    && ((LinearLayout) fragment.getView()
                                            .findViewById(R.id.container_controllerinformation_networkname))
                                            .getVisibility() == View.GONE) {
                                ((LinearLayout) fragment
                                        .getView().findViewById(R.id.container_controllerinformation_networkname))
                                        .setVisibility(View.VISIBLE);

                                ((TextView) fragment.getView()
                                        .findViewById(R.id.label_controllerinformation_networkname))
                                        .setText(network.optString("ssid"));
                            }
                        }
                        break;
                    }
                }
            }

            // The type label is made visible if it was hidden, then given the chosen text, which
            // may be empty.
            if (fragment.getView() != null) {
                if (((TextView) fragment.getView()
                        .findViewById(R.id.label_controllerinformation_conntype))
                        .getVisibility() == View.GONE) {
                    ((TextView) fragment
                            .getView().findViewById(R.id.label_controllerinformation_conntype))
                            .setVisibility(View.VISIBLE);
                }

                ((TextView) fragment.getView().findViewById(R.id.label_controllerinformation_conntype))
                        .setText(networkType);
            }


        }
    }

    @Override
    public void onFailure(final Object... result) {
        // With no answer the label is hidden, since no type is known.
        if (fragment.getView() != null
                && ((TextView) fragment
                        .getView()
                        .findViewById(
                                R.id.label_controllerinformation_conntype))
                        .getVisibility() == View.VISIBLE) {
            ((TextView) fragment.getView().findViewById(R.id.label_controllerinformation_conntype))
                    .setVisibility(View.GONE);
        }
    }
}
