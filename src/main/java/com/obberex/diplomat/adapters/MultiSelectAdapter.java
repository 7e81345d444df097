/*
 * Fills a multi-select list from MultiSpinner entries, one checkbox row per entry. getView reuses
 * or inflates a row, shows the entry's text and checked state, and stores the position in the
 * row's tag. The shared MultiSelectItemClickListener reads that position back to toggle the entry.
 * Disabled entries hide the checkbox and show an icon, whose own listener reports the tap to the
 * SelectionListener.
 */
package com.obberex.diplomat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.MultiSpinner;

import java.util.List;

/**
 * An adapter to populate a list of items for multi-selection configuration.
 *
 */
public class MultiSelectAdapter<T> extends BaseAdapter {

	/**
	 * getView and the item click listener both index this list by position.
	 */
	List<MultiSpinner<T>.Entry> items;
	/**
	 * This may be null; both click listeners check it before calling it.
	 */
	MultiSpinner.SelectionListener<T> listener;

	/**
	 * Create a new adapter for a list of items.
	 * @param items
	 * @param l 
	 */
	public MultiSelectAdapter(List<MultiSpinner<T>.Entry> items, MultiSpinner.SelectionListener<T> l) {
		this.items = items;
		this.listener = l;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View cv = convertView;
		if (cv == null) {
			LayoutInflater inflater = (LayoutInflater) DiplomatApplication.getInstance().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			cv = inflater.inflate(R.layout.layout_expandablemultiselectable_child, parent,
					false);
			// The listener is attached only when a row is first inflated. Because it reads the
			// position from the tag, a reused row still reports its current entry.
			cv.setOnClickListener(clickListener);
			cv.setOnLongClickListener(null);
		}

		CheckBox cb = (CheckBox) cv.findViewById(R.id.checkbox_listitem_multiselect);
		ImageView iv = (ImageView) cv.findViewById(R.id.checkbox_listitem_questionmark);
		TextView tv = (TextView) cv.findViewById(R.id.text1);

		MultiSpinner.Entry entry = items.get(position);
		cb.setChecked(entry.isSelected());
		tv.setText(entry.value.toString());
		
		// The enabled flag is a Boolean, so a null value throws on unboxing.
		boolean enabled = items.get(position).enabled; 
		tv.setEnabled(enabled);
		cv.setEnabled(enabled);

		// Add listeners for icon clicks
		iv.setOnClickListener(new MultiSelectIconClickListener(this
				, entry));

		// Exactly one of the two views shows: the checkbox for enabled entries, the icon for
		// disabled ones.
		if (enabled) {
			cb.setVisibility(View.VISIBLE);
			iv.setVisibility(View.INVISIBLE);
		} else {
			cb.setVisibility(View.INVISIBLE);
			iv.setVisibility(View.VISIBLE);
		}

		// The tag is rewritten on every bind so a recycled row carries its current position; for
		// example, a row reused from position 2 for position 7 gets tag 7.
		cv.setTag(Integer.valueOf(position));

		return cv;

	}
	
	private final View.OnClickListener clickListener = new MultiSelectItemClickListener(this);
}
