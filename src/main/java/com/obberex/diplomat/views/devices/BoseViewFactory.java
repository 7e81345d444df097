package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;

/**
 * Views for speakers of the DeviceBose type: as a camera's (CameraViewFactory), the base factory's
 * row and detail. The app sends such a speaker no commands, so it is read-only.
 */
public class BoseViewFactory extends CameraViewFactory {

	public BoseViewFactory(FragmentActivity activity) {
		super(activity);
	}
}
