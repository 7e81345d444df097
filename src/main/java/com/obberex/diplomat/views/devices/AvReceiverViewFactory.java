package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;

/**
 * Views for AV receivers and televisions: as a camera's (CameraViewFactory), the base factory's row
 * and detail. The app sends a receiver or television no commands, so it is read-only.
 */
public class AvReceiverViewFactory extends CameraViewFactory {

	public AvReceiverViewFactory(FragmentActivity activity) {
		super(activity);
	}
}
