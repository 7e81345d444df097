/*
 * Lists the modes through a ModesListAdapter and keeps a header showing the current mode's name.
 * The adapter is registered with TriggerService when the view is built and released in
 * onDestroyView. A TileUpdateListener added to the mode manager re-runs updateHeader whenever
 * modes change, and that listener is removed in onDestroyView.
 */
package com.obberex.diplomat.modedetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.diplomat.adapters.ModesListAdapter;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.listeners.ControllerListener;
import com.obberex.diplomat.services.TriggerService;
import com.obberex.diplomat.staples.R;

/**
 * Shows the list of modes, with the current mode in the header.
 */
public class ModeTileFragment extends SetupStepFragment {

	private ModesListAdapter adapter;
	/**
	 * Created once per fragment, so the same instance is added to and later removed from the mode
	 * manager.
	 */
	private ControllerListener modeListener = new TileUpdateListener(this);
	TextView headerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		adapter = new ModesListAdapter(getActivity());
		View view = inflater.inflate(R.layout.fragment_modestile, container,
				false);
		ListView listView = (ListView) view
				.findViewById(R.id.listview_modesstile_list);
		TriggerService.registerAdapter(adapter);
		listView.setAdapter(adapter);
		headerView =  (TextView) view.findViewById(R.id.header_current_mode);
		getApp().getConnection().getController().getModeManager().addListener(modeListener);
		// Fills the header at once instead of waiting for the first mode change.
		updateHeader(headerView);
		return view;
	}
	void updateHeader(TextView headerView)
	{
		// With no current mode the header keeps its layout text.
		if(getApp().getConnection().getController().getModeManager().getCurrentMode() != null)
			headerView.setText(""+getApp().getConnection().getController().getModeManager().getCurrentMode().getName());
	}
	@Override
	public String getAnalyticsScreenName() {
		return getString(R.string.analytics_screen_modes_list);
	}
	@Override
	public void onDestroyView() {
		// Removed before the view goes away, so later mode changes no longer write to this header or
		// redraw its list.
		getApp().getConnection().getController().getModeManager().removeListener(modeListener);
		adapter.release();
		super.onDestroyView();
	}
}
