/*
 * Makes the disclaimer's terms link open a dialog that shows the EULA page in a WebView. The page
 * address is built from the configured API URL, and any links inside the page go through the
 * fragment's LegalWebViewClient.
 */
package com.obberex.diplomat.onboarding;

import android.app.AlertDialog;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;

import com.obberex.diplomat.AppInfo;
import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.staples.R;

class TermsSpan extends ClickableSpan
{
    // Instance Variables //

    final RegistrationFragment fragment;

    // Initializers //

    TermsSpan(RegistrationFragment fragment)
    {
        this.fragment = fragment;
    }

    // Overridden Methods //

    @Override public void onClick(View widget)
    {
        AlertDialog.Builder legalityDialog = new AlertDialog.Builder(fragment.getActivity());
        View dialogContentView = View.inflate(fragment.getActivity(), R.layout.dialog_legalities, null);
        WebView legalWebView = (WebView)dialogContentView.findViewById(R.id.webview_legalities_web);
        // An inner-class instance needs its outer fragment, which is why the qualified new is
        // used.
        legalWebView.setWebViewClient(fragment.new LegalWebViewClient());

        String eulaBasePath = ((DiplomatApplication)fragment.getActivity().getApplication()).getConfig().getServer().getApiUrl();
        // Drops the last four characters of the API URL to get the base that the docs path is
        // appended to; the URL must be at least four characters long.
        eulaBasePath = eulaBasePath.substring(0, eulaBasePath.length() - 4);

        String fulleulaPath = String.format("%s/u/docs/eula?marketingBrand=%s&version=%s",
                eulaBasePath, "YOUR_MARKETING_BRAND_ID", AppInfo.getVersion());
        Log.d("Diplo/JRF/EULA", "eula url: " + fulleulaPath);
        legalWebView.loadUrl(fulleulaPath);
        // The dialog is not cancelable, so back or an outside tap won't close it; only Done does.
        legalityDialog.setTitle("Terms of Service")
                .setView(dialogContentView)
                .setCancelable(false)
                .setPositiveButton("Done", new CancelDialogListener(this))
                .create().show();
    }
}
