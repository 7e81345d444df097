package com.obberex.diplomat.views.devices;

import android.view.View;

class GarageDoorOpenClickListener implements View.OnClickListener {
	final GarageDoorViewFactory.GarageDoorView view;

	GarageDoorOpenClickListener(GarageDoorViewFactory.GarageDoorView v) {
		view = v;
	}

	public void onClick(View v) {
		// Checks Open at once, then sends open. The callback repaints from the model.
		view.openButton.setChecked(true);
		view.controller.open(new GarageDoorOpenCallback(this));
	}
}
