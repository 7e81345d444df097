/*
 * Posts the view's favourite runnable to its handler instead of opening the dialog inside the
 * click itself.
 */
package com.obberex.diplomat.views.devices;

import android.view.View;

/**
 * Opens the list of the device's favourites.
 */
class FavoritesClickListener implements View.OnClickListener {

	final AudioViewFactory.AudioSliderView view;

	FavoritesClickListener(AudioViewFactory.AudioSliderView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.handler.post(view.favoriteRunnable);
	}
}
