/*
 * Applies a launch-status result to an audio slider's launch button. A status that allows
 * launching attaches a LaunchClickListener, and the host's launchEnabled flag sets whether the
 * button is clickable. A failure, a null status or a status that cannot launch removes the click
 * listener.
 */
package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.callbacks.AuthListener;
import com.obberex.diplomat.models.LaunchStatus;
import com.obberex.diplomat.util.Log;

class LaunchButtonBinder implements AuthListener {

    final AudioViewFactory.AudioSliderView host;
    final String launchUri;

    LaunchButtonBinder(AudioViewFactory.AudioSliderView host, String launchUri) {
        this.host = host;
        this.launchUri = launchUri;
    }

    @Override
    public void onFailure(Object error) {
        // Failure never attaches a listener; it only clears the current one.
        clearLaunchButton((Void) error);
    }

    @Override
    public void onSuccess(Object param) {
        updateLaunchButton((LaunchStatus) param);
    }

    /**
     * Public, so it can also be called with a status directly rather than through onSuccess.
     */
    public void updateLaunchButton(LaunchStatus result) {
        if((result != null) && result.canLaunch()) {
            Log.debug("Diplo/ZJOV/iVASL/", "We are able to launch this device's app");
            host.launchButton.setOnClickListener(new LaunchClickListener(this));
            if (host.launchButton != null) {
                host.launchButton.setClickable(host.launchEnabled);
                // When launching is enabled, this sets the listener again; otherwise the button
                // keeps the listener but is not clickable.
                if (host.launchEnabled) {
                    host.launchButton.setOnClickListener(new LaunchClickListener(this));
                }
            }
        } else {
            // Reached when the status is null or canLaunch is false.
            host.launchButton.setOnClickListener(null);
        }
    }

    public void clearLaunchButton(Void error) {
        host.launchButton.setOnClickListener(null);
    }
}
