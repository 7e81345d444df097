package com.obberex.diplomat.views.devices;

import android.view.View;

class GarageDoorCloseClickListener implements View.OnClickListener {
	final GarageDoorViewFactory.GarageDoorView view;

	GarageDoorCloseClickListener(GarageDoorViewFactory.GarageDoorView v) {
		view = v;
	}

	public void onClick(View v) {
		// Unchecks Close instead of checking Open, then sends open. The callback repaints from the
		// model.
		view.closeButton.setChecked(false);
		view.controller.open(new GarageDoorCloseCallback(this));
	}
}
