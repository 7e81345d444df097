/*
 * Fills a list with marketing stories, one row per story showing its header and content. The list
 * starts empty, and setStories replaces it whole and refreshes the view. getItem and getItemId
 * return null and 0, so the list holds no item objects or ids.
 */
package com.obberex.diplomat.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.models.ObberexMarketingStory;
import com.obberex.diplomat.staples.R;

import java.util.LinkedList;
import java.util.List;

public class MarketingStoryAdapter extends BaseAdapter {

	private DiplomatApplication app;
	private List<ObberexMarketingStory> stories;

	public MarketingStoryAdapter(FragmentActivity parent) {
		this.app = (DiplomatApplication) parent.getApplication();
		stories = new LinkedList<ObberexMarketingStory>();
	}

	/**
	 * The given list is stored by reference, not copied into a new LinkedList. A null list would
	 * make getCount throw.
	 */
	public void setStories(List<ObberexMarketingStory> stories) {
		this.stories = stories;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return stories.size();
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
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listitem_marketing_usecase, parent, false);
			// On first inflation the row is made as tall as the list itself, so each story fills
			// one screen of the list. Recycled rows keep the height they got at inflation and are
			// not resized if the list's height changes later.
			convertView.getLayoutParams().height = parent.getHeight();
			convertView.requestLayout();
		}

		((TextView) convertView.findViewById(R.id.header)).setText(stories.get(position).getHeader());
		((TextView) convertView.findViewById(R.id.content)).setText(stories.get(position).getContent());

		return convertView;
	}

}
