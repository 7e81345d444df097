package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;

/**
 * Views for voice control devices: as a camera's (CameraViewFactory), the base factory's row and
 * detail. The app sends a voice control device no commands, so it is read-only.
 */
public class VoiceControlViewFactory extends CameraViewFactory {

	public VoiceControlViewFactory(FragmentActivity activity) {
		super(activity);
	}
}
