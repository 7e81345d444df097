/*
 * Long-pressing a mode row opens a popup menu for that row's mode. Choosing edit in the menu calls
 * openEditor, which adds the mode's profile fragment over the main content.
 */
package com.obberex.diplomat.adapters;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.PopupMenu;

import com.obberex.diplomat.modedetails.ModeProfileFragment;
import com.obberex.diplomat.models.TriggerStore;
import com.obberex.diplomat.staples.R;

class ModeLongClickListener implements View.OnLongClickListener {

	final ModesListAdapter adapter;

	ModeLongClickListener(ModesListAdapter a) {
		adapter = a;
	}

	@Override
	public boolean onLongClick(View v) {
		final TriggerStore mode = (TriggerStore) v.getTag();

		PopupMenu popupMenu = new PopupMenu(adapter.app, v);
		popupMenu.setOnMenuItemClickListener(new ModePopupMenuListener(this, mode));

    	// Inflate the menu from xml
    	popupMenu.inflate(R.menu.mode_listitem_popup);
    	// Show the menu
    	popupMenu.show();
    	// Returning true consumes the long press, so a click is not also fired.
    	return true;
	}
	
	final void openEditor(TriggerStore mode) {
        ModeProfileFragment profileFragment = ModeProfileFragment.newInstance(mode.getId());

        String frgTag = "FRG_ModePrF";
        FragmentManager fm = adapter.activity.getSupportFragmentManager();
        // The fragment is added over frame_content and pushed on the back stack under the same
        // tag, so Back pops it off.
        fm
            .beginTransaction()
            .add(R.id.frame_content, profileFragment,
                    frgTag)
            .addToBackStack(frgTag).commit();
        // This runs the commit at once instead of on a later pass, so the fragment exists when the
        // method returns.
        fm.executePendingTransactions();
    }

}
