/*
 * Builds a dialog listing the audio view's favourites; tapping one asks the audio driver to select
 * it by its text. The list is fetched again on the click, so which indexes the list as it stands
 * at that moment.
 */
package com.obberex.diplomat.views.devices;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows the device's favourites; the one tapped is played.
 */
class FavoriteRunnable implements Runnable, DialogInterface.OnClickListener {

	final AudioViewFactory.AudioSliderView view;

	FavoriteRunnable(AudioViewFactory.AudioSliderView view) {
		this.view = view;
	}

	public void run() {
		new AlertDialog.Builder(view.getView().getContext()).setItems(view.getFavoriteList(), this).show();
	}

	public void onClick(DialogInterface dialog, int which) {
		view.audioDriver.selectFavorite(view.getFavoriteList()[which].toString(), null);
	}
}
