/*
 * Provides the manual setup step for one device protocol. It shows a protocol-specific layout with
 * an add-device button and, if the layout has one, an authorize button. On each resume it asks the
 * server whether the protocol is authorized, and AuthorizeStatusCallback stores the answer in
 * authorized and calls updateButtons. Authorizing requests an auth code, after which
 * ProtocolAuthorizeCallback calls openAuthorizeUrl to open the connect page. The add-device button
 * pushes a DeviceSearchFragment for the same protocol.
 */
package com.obberex.diplomat.deviceconfig;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obberex.diplomat.fragments.BaseFragment;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.network.DeviceApi;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SetupDeviceManualFragment extends BaseFragment {
    private Button authorizeButton;
    private Button addDeviceButton;
    /**
     * This is false when the inflated layout has no authorize button, and then onResume skips the
     * status check.
     */
    private boolean authorizeAvailable = true;
    /**
     * Package-visible so that AuthorizeStatusCallback can set it before calling updateButtons.
     */
    boolean authorized = false;
    private String protocol;

    /**
     * No-argument constructor used when the framework re-creates the fragment; the protocol then
     * comes from saved state in onCreate.
     */
    public SetupDeviceManualFragment() {
    }

    public SetupDeviceManualFragment(String protocol) {
        setNavigationEnabled(false);
        setStepSection(2);
        setStepNumber(3);
        setStepCount(5);

        this.protocol = protocol;
    }

    // Picks the manual setup layout for the given protocol, falling back to the generic one
    private static int layoutForProtocol(String protocol) {
        int result = R.layout.fragment_setupdevice_manual;

        // Matching is exact and case-sensitive, so null, empty or unknown names keep the generic
        // layout; for example, "nest" gets the generic one.
        if (protocol != null && !protocol.isEmpty()) {
            if (protocol.equals("Jawbone")) {
                result = R.layout.fragment_setupdevice_manual_jawbone;
            } else if (protocol.equals("Nest")) {
                result = R.layout.fragment_setupdevice_manual_nest;
            } else if (protocol.equals("Hue")) {
                result = R.layout.fragment_setupdevice_manual_hue;
            } else if (protocol.equals("Honeywell")) {
                result = R.layout.fragment_setupdevice_manual_honeywell;
            } else if (protocol.equals("D-Link")) {
                result = R.layout.fragment_setupdevice_manual_dlink;
            }
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the protocol written by onSaveInstanceState, since the constructor argument is
        // lost when the fragment is re-created.
        if (savedInstanceState != null) {
            protocol = savedInstanceState.getString("protocol");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putString("protocol", protocol);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The protocol is read after onCreate, so a restored protocol selects the layout.
        View v = inflater.inflate(layoutForProtocol(getProtocol()), container, false);

        authorizeButton = (Button) v.findViewById(R.id.setup_device_authorize_device);

        // Only some layouts include this button, and its presence decides authorizeAvailable.
        if (authorizeButton != null) {
            authorizeAvailable = true;
            authorizeButton.setOnClickListener(new ManualAuthorizeClickListener(this));
        } else {
            authorizeAvailable = false;
        }

        addDeviceButton = (Button) v.findViewById(R.id.setup_device_add_device);
        // Unlike the authorize button, this button is not null-checked, so every layout must
        // contain it.
        addDeviceButton.setOnClickListener(new AddDeviceClickListener(this));

        return v;
    }

    final void updateButtons() {
        // When authorization is available and granted, add-device is enabled and the authorize
        // button keeps its state. Otherwise authorize is enabled and add-device is disabled, so a
        // failed status check lets the user retry authorizing.
        if (authorizeAvailable && isAuthorized()) {
            enableButton(addDeviceButton);
        } else {
            enableButton(authorizeButton);
            disableButton(addDeviceButton);
        }
    }

    /**
     * Accepts null, so updateButtons can pass the authorize button even when the layout lacks it.
     */
    private void disableButton(Button b) {
        if (b != null) {
            b.setEnabled(false);
            b.setClickable(false);
        }
    }

    private void enableButton(Button b) {
        if (b != null) {
            b.setEnabled(true);
            b.setClickable(true);
        }
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    private boolean isAuthorized() {
        return authorized;
    }

    private void checkAuthorization(String protocol) {
        DeviceApi.checkProtocolStatus(protocol, new AuthorizeStatusCallback(this));
    }

    final void startAuthorization(String protocol) {
        // The protocol is not part of the code request; it is carried in the callback and used
        // only when building the URL.
        DeviceApi.requestAuthCode(Integer.valueOf(1),
                new ProtocolAuthorizeCallback(this, protocol));
    }

    final void openAuthorizeUrl(String protocol, String authCode) {
        String baseUrl = getAppState().getRestClient().getServerConfig().getApiUrl();
        // Derives the site root by removing "/api" from the API URL, so "srv/api" becomes "srv".
        // replace drops every occurrence, not only a trailing one.
        baseUrl = baseUrl.replace("/api", "");
        // Produces root/protocol-in-lowercase/oauth/connect, with the URL-encoded auth code as ac
        // and the fixed value 2 as br; for example, root/nest/oauth/connect?ac=...&br=2.
        String format = "%s/%s/oauth/connect?ac=%s&br=%s";

        String url;
        try {
            url = String.format(format, baseUrl, protocol.toLowerCase(),
                    URLEncoder.encode(authCode, "UTF-8"), "2");
            // Logs only the path, without the query that holds the auth code.
            Log.d("Diplo/ZDF/OBFAA", String.format("%s/%s/oauth/connect", baseUrl, protocol.toLowerCase()));
            Intent authIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The code request is asynchronous, so the fragment may already be detached here, and
            // startActivity needs it to be added.
            if (isAdded()) {
                startActivity(authIntent);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    final void goToDeviceSearch() {
        Log.d("/SetupDeviceManualFragment/goToDeviceSearchFragment/", "Sending mProtocol: " + this.protocol);
        String title = getResources().getString(R.string.device_addition_lookfor);

        // Passes the same protocol on to the search step.
        SetupStepFragment frag = new DeviceSearchFragment(this.protocol);
        frag.setTitle(title);
        frag.setSubtitle(null);
        String tag = frag.getStepId().toString();
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_content, frag, tag)
                .addToBackStack(tag)
                .commit();
        getActivity().getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The check runs on every resume, so returning from the browser after connecting refreshes
        // the buttons.
        if (authorizeAvailable) {
            checkAuthorization(getProtocol());
        }
    }
}
