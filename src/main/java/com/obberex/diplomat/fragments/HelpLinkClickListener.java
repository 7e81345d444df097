/*
 * Opens the help URL, read from string resources, in whatever app handles it when the info
 * screen's button is tapped, logging an analytics event first.
 */
package com.obberex.diplomat.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obberex.diplomat.staples.R;

class HelpLinkClickListener implements View.OnClickListener {
    final StubInfoFragment        fragment;
    
    HelpLinkClickListener(StubInfoFragment parent) {
        this.fragment   = parent;
    }

    @Override
    public void onClick(View v) {
        String  loc     = fragment.getResources().getString(R.string.help_link_url);
        
        // The event label is the URL-load prefix string joined directly to the URL.
        fragment.getApp().trackEventWithLabel(R.string.analytics_cat_misc, fragment.getString(R.string.analytics_url_load)+ loc);

        Intent  intent  = new Intent(Intent.ACTION_VIEW);
        // ACTION_VIEW with the parsed URI lets the system choose an app; startActivity throws
        // ActivityNotFoundException if none can handle it.
        intent.setData(Uri.parse(loc));
        
        fragment.startActivity(intent);
    }
}
