/*
 * Shows activities grouped by category in an expandable list, with a header for each category and
 * a row for each activity, and sends taps on rows to run, edit or remove actions. Each child row
 * is tagged with its (group, child) position pair. The shared listeners read that pair back and
 * use the adapter's groups and getChild to find the activity. Time and device rows use one click
 * listener, hidden button rows use another, and every row gets the same long-click listener.
 * Editing shows the progress indicator and asks ActivityService for the activity, and
 * openActivityEditor pushes a configuration fragment for a given model.
 */
package com.obberex.diplomat.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.activityedit.ConfigureActivityFragment;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.services.ActivityService;
import com.obberex.diplomat.lists.ActivityGroupSource;
import com.obberex.diplomat.model.ActivityCategory;
import com.obberex.diplomat.models.ButtonActivity;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.DeviceActivity;
import com.obberex.diplomat.models.TimeActivity;
import com.obberex.diplomat.models.HubActivity;
import com.obberex.diplomat.staples.R;

import java.util.List;

public class ActivityGroupListAdapter extends ActivityGroupAdapter<ActivityCategory, List<HubActivity>> {

	private View.OnClickListener runClickListener;
	private View.OnClickListener sceneClickListener;
	private View.OnLongClickListener longClickListener;

	/**
	 * The three listeners are built once here and shared by every row; each holds this adapter so
	 * it can reach groups and getChild.
	 */
	public ActivityGroupListAdapter(FragmentActivity parent, ActivityGroupSource source) {
		super(parent, source.getGroupedActivities());
		runClickListener = new RunActivityClickListener(this);
		sceneClickListener = new SceneClickListener(this);
		longClickListener = new ActivityLongClickListener(this);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Inflate only when no recycled view is given; a reused header keeps its layout and only
		// has its label set again.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) parentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.room_list_header, parent, false);
		}

		TextView lblListHeader = (TextView) convertView.findViewById(R.id.label_room_name);
		ActivityCategory type = groups.get(groupPosition);
		switch (type) {
		case Time_Activities:
			lblListHeader.setText(parentActivity.getString(R.string.header_time_activities));
			break;
		case Device_Activities:
			lblListHeader.setText(parentActivity.getString(R.string.header_device_activities));
			break;
		case Hidden_Button_Activities:
			lblListHeader.setText(parentActivity.getString(R.string.header_ui_button_activity));
			break;
		}
		lblListHeader.setClickable(true);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) parentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.activities_listitem, parent, false);
		}

		TextView txtListChild = (TextView) convertView.findViewById(R.id.label_listitem_activity_title);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.activity_list_row_item_activity_icon);

		ActivityCategory type = groups.get(groupPosition);
		// The category picks the click listener, the icon and the class the child is cast to; a
		// child whose class differs from the one its group expects throws ClassCastException at
		// the cast.
		switch (type) {
		case Time_Activities:
			convertView.setOnClickListener(runClickListener);
			iconView.setImageResource(R.drawable.icn03activitytimer_01_ph);
			txtListChild.setText(((TimeActivity) (getChild(groupPosition, childPosition))).getName());
			break;
		case Device_Activities:
			convertView.setOnClickListener(runClickListener);
			iconView.setImageResource(R.drawable.icn03activityauto_01_ph);
			txtListChild.setText(((DeviceActivity) (getChild(groupPosition, childPosition))).getName());
			break;
		case Hidden_Button_Activities:
			convertView.setOnClickListener(sceneClickListener);
			iconView.setImageResource(R.drawable.icn03activitypersonal_01_ph);
			txtListChild.setText(((ButtonActivity) (getChild(groupPosition, childPosition))).getName());
			break;
		}

		convertView.setOnLongClickListener(longClickListener);
		// The (group, child) pair lets the click and long-click listeners find this row's
		// activity; it is set again on each bind because recycled views move between positions.
		convertView.setTag(new Pair<Integer, Integer>(groupPosition, childPosition));
		return convertView;
	}

	/**
	 * Builds a confirmation dialog naming the activity, and hands the type string and id chosen
	 * here to RemoveActivityClickListener, which runs on Ok. A device activity gets "Event", a
	 * button activity gets "Scene", and a time activity reads its type from the "systemType"
	 * property.
	 */
	void confirmRemove(final Pair<Integer, Integer> tag) {
		ActivityCategory type = groups.get(tag.first);
		Device activity = (Device) getChild(tag.first, tag.second);
		// These one-element arrays are passed to the Ok listener. If no branch matches or the
		// child is null, they stay at "" and 0 and the name stays "??".
		final String[] systemType = { "" };
		final int[] id = { 0 };
		String name = "??";

		if (type == ActivityCategory.Device_Activities) {
			DeviceActivity da = (DeviceActivity) activity;
			if (da != null) {
				name = da.getName();
				systemType[0] = "Event";
				id[0] = da.getId();
			}
		} else if (type == ActivityCategory.Time_Activities) {
			TimeActivity ta = (TimeActivity) activity;
			if (ta != null) {
				name = ta.getName();
				systemType[0] = activity.getString("systemType");
				id[0] = ta.getId();
			}
		} else if (type == ActivityCategory.Hidden_Button_Activities) {
			ButtonActivity ba = (ButtonActivity) activity;
			if (ba != null) {
				name = ba.getName();
				systemType[0] = "Scene";
				id[0] = ba.getId();
			}
		}

		String msg = String.format("Would you like to remove %s?", name);
		AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
		builder.setTitle("Remove Activity");
		builder.setMessage(msg);
		builder.setPositiveButton("Ok", new RemoveActivityClickListener(this, systemType, id));
		builder.setNegativeButton("Cancel", new CancelRemoveClickListener(this));
		builder.create().show();
	}

	/**
	 * Shows the progress indicator, then requests the activity by id and type, with the type
	 * chosen the same way as in confirmRemove; a null child sends no request.
	 */
	final void editActivity(Pair<Integer, Integer> tag) {
		DiplomatApplication.getInstance().getProgressIndicator().show(null, null);
		Device activity = (Device) getChild(tag.first, tag.second);
		if (activity != null) {
			final String type;
			ActivityCategory group = groups.get(tag.first);
			switch (group) {
			case Time_Activities:
				type = activity.getString("systemType");
				break;
			case Device_Activities:
				type = "Event";
				break;
			case Hidden_Button_Activities:
				type = "Scene";
				break;
			default:
				type = "";
				break;
			}
			ActivityService.request(activity.getId(), type, new ActivityRequestCallback(this));
		}
	}

	/**
	 * Adds a configuration fragment over R.id.frame_content, using the fragment's key as both its
	 * tag and its back stack name so Back removes it. executePendingTransactions makes the commit
	 * take effect before this method returns rather than on a later pass.
	 */
	void openActivityEditor(ActivityModel activity) {
		ConfigureActivityFragment fragment = new ConfigureActivityFragment(activity);
		fragment.setTitle(parentActivity.getResources().getString(R.string.fragment_title_configure_activity));
		String tag = fragment.getKey().toString();
		parentActivity.getSupportFragmentManager().beginTransaction().add(R.id.frame_content, fragment, tag).addToBackStack(tag).commit();
		parentActivity.getSupportFragmentManager().executePendingTransactions();
	}
}
