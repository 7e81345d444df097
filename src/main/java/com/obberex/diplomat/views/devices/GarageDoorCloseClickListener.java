/*
 * On a Close tap, checks Close at once, then sends close through the view's controller;
 * GarageDoorCloseCallback later repaints from the device model.
 */
package com.obberex.diplomat.views.devices;

import android.view.View;

class GarageDoorCloseClickListener implements View.OnClickListener {

	final GarageDoorViewFactory.GarageDoorView view;

	GarageDoorCloseClickListener(GarageDoorViewFactory.GarageDoorView v) {
		view = v;
	}

	public void onClick(View v) {
		view.closeButton.setChecked(true);
		view.controller.close(new GarageDoorCloseCallback(this));
	}
}
