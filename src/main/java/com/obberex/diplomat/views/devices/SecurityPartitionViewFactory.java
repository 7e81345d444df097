package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;

/**
 * Views for security partitions: as a camera's (CameraViewFactory), the base factory's row and
 * detail. The app sends a partition no commands, so it is read-only.
 */
public class SecurityPartitionViewFactory extends CameraViewFactory {

	public SecurityPartitionViewFactory(FragmentActivity activity) {
		super(activity);
	}
}
