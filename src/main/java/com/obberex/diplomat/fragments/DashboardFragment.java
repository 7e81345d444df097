/*
 * Drives the home dashboard, a grid of tiles backed by DashboardAdapter. onResume registers a
 * controller listener with the hub manager's registry and onPause removes it. Load results and
 * listener callbacks all end in notifyDataSetChanged. refreshViews also reloads the adapter and
 * may push a wireless-choice screen or, once per instance, a tutorial on top. When the view is
 * created, a stored preference can switch on device, activity and trigger push alerts.
 */
package com.obberex.diplomat.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.adapters.DashboardAdapter;
import com.obberex.diplomat.fragments.connection.ConnectionTypeFragment;
import com.obberex.diplomat.onboarding.TutorialFragment;
import com.obberex.diplomat.listeners.ControllerListener;
import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.model.ActivityCategory;
import com.obberex.diplomat.models.ButtonOption;
import com.obberex.diplomat.models.PushNotifications;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.services.ActivityService;
import com.obberex.diplomat.services.SubscriptionService;
import com.obberex.diplomat.services.TriggerService;
import com.obberex.diplomat.services.UserManager;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.tasks.AdapterLoadTask;
import com.obberex.diplomat.util.Log;

public class DashboardFragment extends SetupStepFragment
                               implements ResultCallback, ControllerListener {

	public static final String TAG = "DashboardFragment";
	private DashboardAdapter adapter;
    /**
     * Lets the tutorial be pushed at most once per fragment instance.
     */
    private boolean firstLaunch = true;

	/**
	 * Held in a field so the same object added in onResume is the one removed in onPause.
	 */
	private ControllerListener controllersListener = new DashboardControllerListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		setMenuEnabled(true);
		View layout = inflater.inflate(R.layout.fragment_dashboard, container, false);
		// A new adapter is made for each view, and the refresh and result methods use it, so they
		// need onCreateView to have run.
		adapter = new DashboardAdapter(getActivity());
		((GridView) layout.findViewById(R.id.grid_dashboard_2)).setAdapter(adapter);

        SharedPreferences prefs = getActivity()
                .getApplicationContext()
                .getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // A one-shot request: the flag is cleared before the alerts are enabled, so they are
        // applied only once even if the view is created again.
        if (prefs.getBoolean("requestedPushNotifications", false)) {
            Log.d(TAG, "Setting up push notifications");
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("requestedPushNotifications", false);
            edit.apply();

            // Each alert type is enabled and then applied, in the order device, activity, trigger.
            PushNotifications.getInstance().setDeviceAlertsEnabled(true);
            PushNotifications.getInstance().applyDeviceAlerts();
            PushNotifications.getInstance().setActivityAlertsEnabled(true);
            PushNotifications.getInstance().applyActivityAlerts();
            PushNotifications.getInstance().setTriggerAlertsEnabled(true);
            PushNotifications.getInstance().applyTriggerAlerts();
        }

		return layout;
	}

	public void refreshDashboard() {
		Log.d("Diplo/DF/U", "updating dashboard");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// log on attempts to create the fragment
		Log.d("Diplo/DF/OC", "onCreate called.");
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// log on the destroy
		Log.d("Diplo/DF/OD", "onDestroy called.");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("Diplo/DF/OR", "onResume() entered.");
		Log.d("Diplo/DF/OR", "Authenticated! Looking for available controllers.");

		DiplomatApplication application = (DiplomatApplication)
		                      getActivity().getApplication();
		application.getHubManager()
				.getListenerRegistry()
				.addListener("controllers",
						controllersListener);

		// Forces one refresh right away when a current controller already exists, rather than
		// waiting for the listener to be notified.
		if (application.getHubManager()
				.getCurrentController() != null) {
			controllersListener.onRefresh();
		}

		// Lets MainActivity react each time the dashboard comes back to the front.
		if (getActivity() != null) {
			((MainActivity) getActivity()).onDashboardResumed();
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		DiplomatApplication application =
				(DiplomatApplication) getActivity().getApplication();
		application.getHubManager()
				.getListenerRegistry()
				.removeListener("controllers",
						controllersListener);

		// Also removes this fragment from the current controller's observers, when there is a
		// current controller.
		if (getDiplomatApplication().getHubManager()
				.getCurrentController() != null) {
			getDiplomatApplication().getHubManager()
					.getCurrentController()
					.getObservers()
					.remove(this);
		}
	}

	/**
	 * Loads the state needed for the dashboard
	 */
	final void loadDashboardData() {

		// Starts the loads in this order. Devices are handled by this fragment's own callbacks and
		// state by DashboardLoadCallback. Then come subscriptions, activities of all categories,
		// users and triggers, each called with null, and finally a controllers request with no
		// callback.
		DiplomatApplication application =
                (DiplomatApplication) getActivity().getApplication();

        new AdapterLoadTask(application,
                ActionRequestFactory.devicesRequest(),
                this).execute();

        new AdapterLoadTask(application,
                ActionRequestFactory.stateRequest(),
                new DashboardLoadCallback(this, application)).execute();

		SubscriptionService.fetch(null);
		ActivityService.fetch(null, ActivityCategory.All_Activities);

		UserManager
				.fetch(
						null);

        TriggerService.fetch(false, null);

		new AdapterLoadTask(
				application,
				ActionRequestFactory
						.controllersRequest(),
				(ResultCallback) null).execute();
	}

	@Override
	public void onStart(final Object... params) {
	}

	@Override
	public void onResult(final Object... result) {
		// Success and failure both redraw the grid and tell MainActivity, so the dashboard shows
		// whatever data is present either way.
		adapter.notifyDataSetChanged();
		// The instanceof check also skips the call when the fragment has no activity.
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).onDashboardUpdated();
		}
	}

	@Override
	public void onFailure(final Object... result) {
		adapter.notifyDataSetChanged();
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).onDashboardUpdated();
		}
	}

	@Override
	public void refreshViews() {

		super.refreshViews();
		adapter.reload();

		// A pending wireless choice takes precedence over the tutorial. Its screen gets three
		// options: two in the action style with light text and one in the inverse style with dark
		// text.
		if (getDiplomatApplication().getHubManager()
				.getSetupStatus()
				.isWirelessChoicePending()) {
			ButtonOption[] options = { new ButtonOption(R.string.button_wifichoosetype_right,
                                                        R.drawable.selector_button_action,
                                                        R.color.button_text_light),
                                       new ButtonOption(R.string.button_wifichoosetype_middle,
                                                        R.drawable.selector_button_action,
                                                        R.color.button_text_light),
                                       new ButtonOption(R.string.button_wifichoosetype_left,
                                                        R.drawable.selector_button_action_inverse,
                                                        R.color.button_text_dark) };
			Fragment connectionChoice = new ConnectionTypeFragment(
					getString(R.string.title_wirelessconnectiontype),
					getString(R.string.content_wirelessconnectiontype), options);

			getActivity().getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.frame_content, connectionChoice, ConnectionTypeFragment.TAG)
					.addToBackStack(ConnectionTypeFragment.TAG).commit();
		} else if (getDiplomatApplication().getHubManager().getSetupStatus() != null &&
                !getDiplomatApplication().getHubManager().getSetupStatus().isTutorialDone() &&
                this.firstLaunch) {
			// Cleared before the titles are checked, so the tutorial isn't attempted again in this
			// instance even when there are no titles to show.
			this.firstLaunch = false;
            // show tutorial
            TypedArray typedArray = getDiplomatApplication().getResources()
                    .obtainTypedArray(R.array.tutorial_titles);
            // The tutorial is pushed only when the titles array has entries, and the TypedArray is
            // recycled in both cases.
            if (typedArray.length() != 0) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.frame_content, new TutorialFragment())
                        .addToBackStack(null).commit();
            }
            typedArray.recycle();
		}
	}

	@Override
	public void onRefresh() {
		// Called by the hub manager's controller listener; it only redraws the grid, without
		// reloading.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public String getScreenName() {
		return getString(R.string.analytics_screen_tiles);
	}
}
