package com.obberex.diplomat.views.devices;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;

import com.obberex.diplomat.adapters.AudioSourceAdapter;

/**
 * Shows the device's sources, the current one marked; tapping another selects it.
 */
class SourceRunnable implements Runnable {

	final AudioViewFactory.AudioSliderView view;

	SourceRunnable(AudioViewFactory.AudioSliderView view) {
		this.view = view;
	}

	public void run() {
		FragmentActivity activity = (FragmentActivity) view.getView().getContext();
		new AlertDialog.Builder(activity)
				.setAdapter(new AudioSourceAdapter(activity, view.getSourceList(), view.getSource(), view.audioDriver), null).show();
	}
}
