package com.obberex.diplomat.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.MultiSpinner;

class MultiSelectItemClickListener implements View.OnClickListener {
	final MultiSelectAdapter adapter;

	MultiSelectItemClickListener(MultiSelectAdapter a) {
		adapter = a;
	}

	@Override
	public void onClick(View v) {

		// Entry is the entry that is being interacted with 
		MultiSpinner.Entry entry = (MultiSpinner.Entry) adapter.items.get((Integer) v.getTag());
		
		// If item is enabled, toggle the checkbox
		if(entry.enabled) {
			CheckBox cb = (CheckBox) v.findViewById(R.id.checkbox_listitem_multiselect);
			// The checkbox flips first, then its state is copied into the entry so the model
			// follows the view.
			cb.toggle();
			
			entry.setSelected(cb.isChecked());
		}
		// Every click reaches the listener, including disabled rows whose selection did not
		// change.
		if(adapter.listener != null) 
			adapter.listener.onItemClicked(entry.value, entry.enabled);
	}
}
