/*
 * Shows one of two activity lists on the home screen: a flat list of manual activities, or an
 * expandable list of automatic activities in groups. Each instance handles one list type. A
 * constructor sets it; when the page is re-created, onSaveInstanceState has stored it under
 * "listType" and onCreateView reads it back and refetches the matching list from the application's
 * activity store. onCreateView builds the adapter for that type. onActivityCreated and any later
 * refreshLists call make the adapter redraw and show or hide the empty-list label. refreshLists
 * finds that label through getView, so it belongs after onCreateView.
 */
package com.obberex.diplomat.activityedit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.adapters.ActivityGroupListAdapter;
import com.obberex.diplomat.adapters.ActivityListAdapter;
import com.obberex.diplomat.lists.ActivityGroupSource;
import com.obberex.diplomat.managers.ActivityStore;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.model.ActivityListType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.staples.R;

import java.util.ArrayList;

/**
 * Fragment used to display the various lists of activities on the home screen
 *
 */
public class ActivitiesFragment extends Fragment
{
	/**
	 * Decides which layout and list this fragment shows. The constructor used sets it, or the
	 * saved state when the system re-creates the page.
	 */
	private ActivityListType listType;
 	
	// The list of manual activities
	private ArrayList<Device> manualActivities;
	/**
	 * Built in onCreateView over manualActivities. refreshLists only notifies it and reads
	 * manualActivities for the label, so changes show up only when they are made to that same list
	 * object.
	 */
	private ActivityListAdapter manualAdapter;
	
	// The automatic activities, grouped by location.
	private ExpandableListView automaticList;
	/**
	 * Supplies the adapter's groups and also the activity count that decides whether the empty
	 * label shows.
	 */
	private ActivityGroupSource automaticGroups;
	private ActivityGroupListAdapter automaticAdapter;
	
	/**
	 * Leaves automaticGroups null; onCreateView reads manualActivities only when listType is
	 * Manual.
	 */
	public ActivitiesFragment(ActivityListType listType, ArrayList<Device> manualActivities)
	{
		super();
		this.listType = listType;
		this.manualActivities = manualActivities;
	}

	/**
	 * Leaves manualActivities null; the automatic branches of onCreateView and refreshLists read
	 * only automaticGroups.
	 */
	public ActivitiesFragment(ActivityListType listType, ActivityGroupSource automaticActivities)
	{
		super();
		this.listType = listType;
		this.automaticGroups = automaticActivities;
	}

	/**
	 * The fragment manager re-creates a page through this one (after a rotation, or when the app
	 * is restored); onCreateView gives it back its list type and the store's list of that type.
	 */
	public ActivitiesFragment()
	{
		super();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Only the type is saved, not the list. On re-creation onCreateView fetches the list again
		// from the store.
		outState.putSerializable("listType", listType);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = null;
		// A non-null bundle means the page was re-created and the constructor-set fields are gone,
		// so they are rebuilt here. Any type other than Manual takes the automatic list from the
		// store.
		if (savedInstanceState != null)
		{
			listType = (ActivityListType) savedInstanceState.getSerializable("listType");
			ActivityStore store = DiplomatApplication.getInstance().getDataManager().getActivityStore();
			if (listType == ActivityListType.Manual)
			{
				manualActivities = store.getManualActivities();
			}
			else
			{
				automaticGroups = store.getAutomaticActivities();
			}
		}
		if (listType == ActivityListType.Manual)
		{
			Log.d("Diplo/AALF/OCV", "creating a manual activities fragment");
			view = inflater.inflate(R.layout.fragment_manualactivitylist, null);
			
			ListView list = (ListView)view.findViewById(R.id.manual_activities_list);
	        manualAdapter = new ActivityListAdapter(getActivity(), manualActivities);
	        list.setAdapter(manualAdapter);
		}
		else if (listType == ActivityListType.Automatic)
		{
			Log.d("Diplo/AALF/OCV", "creating an automatic activities fragment");
			view = inflater.inflate(R.layout.fragment_automaticactivitylist, null);
			
			automaticList = (ExpandableListView)view.findViewById(R.id.automatic_activities_list);
			automaticList.setOnGroupClickListener(new GroupClickConsumer(this));
	        automaticAdapter = new ActivityGroupListAdapter(getActivity(), automaticGroups);
	        automaticList.setAdapter(automaticAdapter);
			// Every group starts expanded: three groups give expandGroup(0), expandGroup(1) and
			// expandGroup(2). refreshLists repeats this because the group count can change.
			for (int i = 0; i < automaticAdapter.getGroupCount(); i++)
			{
				automaticList.expandGroup(i);
			}
		}
		return view;
	}
	
	/**
	 * The empty label follows the list from the start.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		refreshLists();
	}

	public void refreshLists()
	{
		// A null type makes this a no-op. That happens on a page made by the no-argument
		// constructor without saved state.
		if (listType != null)
		{
			if (listType == ActivityListType.Manual)
			{
		        if (manualAdapter != null)
		        {
		        	manualAdapter.notifyDataSetChanged();
		        }
		        
				TextView noActivitiesLabel = (TextView) getView().findViewById(R.id.label_manuactivitieslist_noactivities);
				// A size of zero shows the "no activities" label; one or more entries hide it.
				if (manualActivities.size() > 0)
				{
					noActivitiesLabel.setVisibility(View.GONE);
				}
				else
				{
					noActivitiesLabel.setVisibility(View.VISIBLE);
				}
			}
			else if (listType == ActivityListType.Automatic)
			{
				// The whole automatic branch, label included, is skipped until onCreateView has
				// built the adapter.
				if (automaticAdapter != null)
				{
					automaticAdapter.notifyDataSetChanged();
					for (int i = 0; i < automaticAdapter.getGroupCount(); i++)
					{
						automaticList.expandGroup(i);
					}

					TextView noActivitiesLabel = (TextView) getView().findViewById(
							R.id.label_automaticactivitieslist_noactivities);
					// The label follows getActivityCount rather than the adapter's group count.
					if (automaticGroups.getActivityCount() > 0)
					{
						noActivitiesLabel.setVisibility(View.GONE);
					}
					else
					{
						noActivitiesLabel.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
}
