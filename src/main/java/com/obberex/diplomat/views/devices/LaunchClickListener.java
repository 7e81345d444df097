package com.obberex.diplomat.views.devices;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the device's own app at the binder's launch URI.
 */
class LaunchClickListener implements View.OnClickListener {

    final LaunchButtonBinder binder;

    LaunchClickListener(LaunchButtonBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(binder.launchUri)));
    }
}
