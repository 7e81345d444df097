/*
 * Shows one mode's triggers as a list, with an empty-state label when there are none and a button
 * that opens the add-trigger form. newInstance puts the mode id in the arguments. refresh looks
 * modeId up in the controller's store, binds a new adapter over that mode's trigger list and then
 * toggles which of the list and the label is visible.
 */
package com.obberex.diplomat.modedetails;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.adapters.TriggerListAdapter;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.models.TriggerStore;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;

import java.util.List;

public class ModeTriggersFragment extends ModeFragmentBase {

	public static final String TAG = "FRG_MTTMDF";

	private static final String ARG_MODE_ID = "modeID";

	private ListView triggersList;
	private TriggerListAdapter adapter;

	private FragmentActivity activity;

    private TextView noTriggerLabel;

	private List<ActivityModel> triggers;

	/**
	 * The id goes into the argument bundle, which the framework keeps when it recreates the
	 * fragment.
	 */
	public static ModeTriggersFragment newInstance(int modeID) {
		ModeTriggersFragment f = new ModeTriggersFragment();

		Bundle args = new Bundle();
		args.putInt(ARG_MODE_ID, modeID);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host other than MainActivity makes this cast throw ClassCastException.
		this.activity = (MainActivity)activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@android.support.annotation.Nullable ViewGroup container,
			@android.support.annotation.Nullable Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		Log.d("Diplo/MTLF/OCV", "Called!!");

		View view = inflater.inflate(R.layout.fragment_mode_list_triggers, container, false);

		triggersList = (ListView) view.findViewById(R.id.list_triggers_associated_with_mode);
        noTriggerLabel = (TextView)view.findViewById(R.id.no_trigger_added_label);


		// Runs only after both the list and the label are found, since refresh sets the adapter
		// and the visibility on them.
		refresh();

		Button addTrigger = (Button)view.findViewById(R.id.add_trigger_button);
		addTrigger.setOnClickListener(addTriggerListener);


		return view;
	}

	/**
	 * Exactly one of the label and the list ends up visible. The list shows when triggers has at
	 * least one entry, and the label shows when it is null or empty.
	 */
	private void updateEmptyState() {

		if((triggers != null) && (triggers.size() > 0)){
			noTriggerLabel.setVisibility(View.GONE);
			triggersList.setVisibility(View.VISIBLE);

		}else if ((triggers == null) || (triggers.size() == 0)){
			noTriggerLabel.setVisibility(View.VISIBLE);
			triggersList.setVisibility(View.GONE);
		}
	}

	@Override
	protected void refresh() {

		Log.d("Diplo/MTLF/RV", "REFRESHING MUH VIEW!!!!");

		// Looks the mode up again on each call and builds a new adapter, so the list reflects the
		// store's trigger list as of this call.
		TriggerStore currentMode = getController().getSystem().getStore().getModes().getById(modeId);
		triggers = currentMode.getTriggers();

		adapter = new TriggerListAdapter(activity, triggers, mode);
		triggersList.setAdapter(adapter);
        updateEmptyState();
	}

	/**
	 * Built during instance initialization with this fragment, so the listener reads modeId and
	 * mode when the button is clicked, not when it is created.
	 */
	View.OnClickListener addTriggerListener = new AddTriggerClickListener(this);

	@Override
	public String getAnalyticsScreenName() {
		return getString(R.string.analytics_screen_modes_triggers_config);
	}
}
