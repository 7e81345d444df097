/*
 * Handles the mode row popup menu. Only the edit item does anything: it opens the editor for the
 * mode captured when the menu was built.
 */
package com.obberex.diplomat.adapters;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.obberex.diplomat.models.TriggerStore;
import com.obberex.diplomat.staples.R;

class ModePopupMenuListener implements PopupMenu.OnMenuItemClickListener {

	final ModeLongClickListener parent;
	final TriggerStore mode;

	ModePopupMenuListener(ModeLongClickListener p, TriggerStore m) {
		parent = p;
		mode = m;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.edit: {
            parent.openEditor(mode);
			break;
		}
		}
		// Every item, including one with no case, is reported as handled.
		return true;
	}

}
