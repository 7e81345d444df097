package com.obberex.diplomat.views.devices;

import android.app.AlertDialog;
import android.database.DataSetObserver;
import android.support.v4.app.FragmentActivity;

import com.obberex.diplomat.adapters.AudioSourceAdapter;

/**
 * Shows the device's sources, the current one marked; tapping another selects it and closes the
 * list.
 */
class SourceRunnable implements Runnable {

	final AudioViewFactory.AudioSliderView view;

	SourceRunnable(AudioViewFactory.AudioSliderView view) {
		this.view = view;
	}

	public void run() {
		FragmentActivity activity = (FragmentActivity) view.getView().getContext();
		AudioSourceAdapter sources = new AudioSourceAdapter(activity, view.getSourceList(), view.getSource(), view.audioDriver);
		final AlertDialog dialog = new AlertDialog.Builder(activity).setAdapter(sources, null).show();
		// The list changes only when a source is chosen; the dialog then closes.
		sources.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				dialog.dismiss();
			}
		});
	}
}
