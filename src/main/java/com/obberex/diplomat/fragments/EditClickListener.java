/*
 * When the edit button is tapped, logs, records an analytics event and opens the help link from
 * the string resources with an ACTION_VIEW intent.
 */
package com.obberex.diplomat.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;

class EditClickListener implements View.OnClickListener {
    final ControllerInfoFragment fragment;

EditClickListener(ControllerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Log.d("Diplo/CIF", "directing to the web application");
        // The event is recorded before startActivity, so it is counted even if starting the
        // activity fails.
        fragment.getDiplomatApplication().trackEvent(R.string.analytics_cat_hubconfig, R.string.analytics_press_hubedit);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getResources().getString(R.string.help_link_url)));
        fragment.startActivity(intent);
    }
}
