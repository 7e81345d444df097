/*
 * Forwards every mode change from the mode manager to the tile fragment's header refresh, reusing
 * the header view the fragment holds.
 */
package com.obberex.diplomat.modedetails;

import com.obberex.diplomat.listeners.ControllerListener;

class TileUpdateListener implements ControllerListener {
	final ModeTileFragment fragment;
	TileUpdateListener(ModeTileFragment modeTileFragment) {
		fragment = modeTileFragment;
	}
	@Override
	public void onModesChanged() {
		fragment.updateHeader(fragment.headerView);
	}
}
