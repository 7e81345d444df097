/*
 * Reports a tap on a row's icon to the adapter's SelectionListener, with the bound entry's value
 * and enabled flag, without changing any selection state.
 */
package com.obberex.diplomat.adapters;

import android.view.View;

import com.obberex.diplomat.views.MultiSpinner;

class MultiSelectIconClickListener implements View.OnClickListener {

	final MultiSelectAdapter adapter;
	final MultiSpinner.Entry item;

	MultiSelectIconClickListener(MultiSelectAdapter a, MultiSpinner.Entry item) {
		adapter = a;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener != null) {
			adapter.listener.onItemClicked(item.value, item.enabled);
		}
	}
}
