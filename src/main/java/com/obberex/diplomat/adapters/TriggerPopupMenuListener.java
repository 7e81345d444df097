/*
 * Handles the trigger row popup menu. Only delete does anything: it asks the adapter to confirm
 * deleting the trigger stored on the long press.
 */
package com.obberex.diplomat.adapters;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.obberex.diplomat.staples.R;

class TriggerPopupMenuListener implements PopupMenu.OnMenuItemClickListener {

	final TriggerLongClickListener parent;

	TriggerPopupMenuListener(TriggerLongClickListener p) {
		parent = p;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete:
			parent.adapter.confirmDelete(parent.adapter.selectedTrigger);
			break;
		}
		// Every item, including one with no case, is reported as handled.
		return true;
	}
};
