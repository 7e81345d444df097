/*
 * Long-pressing a trigger row records that row's model as the adapter's selectedTrigger and shows
 * a popup menu whose items act on it.
 */
package com.obberex.diplomat.adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.obberex.diplomat.staples.R;

class TriggerLongClickListener implements View.OnLongClickListener {

	final TriggerListAdapter adapter;

	TriggerLongClickListener(TriggerListAdapter a) {
		adapter = a;
	}

	@Override
	public boolean onLongClick(View v) {
		TriggerListAdapter.TriggerTag tag = (TriggerListAdapter.TriggerTag) v.getTag();
		// This is set before the menu opens, because the popup listener and the delete callback
		// read this field later.
		adapter.selectedTrigger = tag.model;

		PopupMenu popup = new PopupMenu(adapter.app, v);
		popup.setOnMenuItemClickListener(new TriggerPopupMenuListener(this));

		// Inflate the menu from xml
		popup.inflate(R.menu.trigger_listitem_popup);
		// Show the menu
		popup.show();
		// Returning true consumes the long press.
		return true;
	}
}
