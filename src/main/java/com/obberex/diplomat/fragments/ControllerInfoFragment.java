/*
 * Shows details of one controller, looked up by the name given to newInstance and kept across
 * recreation in the saved-state bundle. onCreateView wires the connect, edit and network buttons
 * to small listener classes. These reach back into this fragment through its package-visible
 * controller field and the static activity set in onAttach. refreshViews re-reads the controller
 * and hides rows and buttons according to whether it is local, remote and the current hub. It then
 * writes the status text, and for the current hub it starts a network-info request whose answer
 * ConnectionTypeListener applies to the view.
 */
package com.obberex.diplomat.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.fragments.dialogs.HubMigrationDialog;
import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.models.ControllerStatus;
import com.obberex.diplomat.network.NetworkUtil;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.tasks.AdapterLoadTask;
import com.obberex.diplomat.util.ControllerStatusHelper;

public class ControllerInfoFragment extends SetupStepFragment {

	/**
	 * One key serves both the newInstance arguments and the saved state, so onCreate can read
	 * either bundle the same way.
	 */
	private static final String controllerNameKey = "controllerName";
	/**
	 * Static, so it holds the activity of the most recently attached instance and is shared by
	 * every instance and by the listener classes.
	 */
	static FragmentActivity activity;
	/**
	 * Package-visible so the listeners can read it. onCreate fills it from the hub manager, and
	 * refreshViews replaces it with a fresh lookup by name.
	 */
	Controller controller;
	private String controllerName;

	public static ControllerInfoFragment newInstance(final String controllerName) {
		ControllerInfoFragment fragment = new ControllerInfoFragment();
		Bundle args = new Bundle();
		args.putString(ControllerInfoFragment.controllerNameKey, controllerName);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach (Activity activity) {
		super.onAttach(activity);

		ControllerInfoFragment.activity = (FragmentActivity) activity;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// fall back to the arguments when there is no saved state
		Bundle bundle = savedInstanceState;
		// Saved state takes precedence over the arguments. If both are absent the controller stays
		// unset, but onCreateView expects it to be set.
		if (savedInstanceState == null) {
			if (this.getArguments() != null) {
				bundle = this.getArguments();
			}
		}
		// An already-set controller is kept, so the lookup runs only while the field is null.
		if (bundle != null && controller == null) {
			controllerName = bundle.getString(controllerNameKey);
			controller = getDiplomatApplication().getHubManager().getController(controllerName);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		boolean isHubConnected = (controller.getId().equals(getDiplomatApplication().getHubManager()
				.getCurrentController().getId()));

		// Local and remote flags come from one status snapshot and are handed to
		// ConnectClickListener, which keeps them for its lifetime.
		ControllerStatus cs = ControllerStatusHelper.getStatus(controller);

		final boolean isConnected = cs.isLocal();
		final boolean isRemote = cs.isRemoteConnected();

		View layout = inflater.inflate(
				R.layout.fragment_controllerinformation, container, false);

		// The hardware-version label is filled only when hardware status is present; otherwise it
		// keeps the layout's text.
		if (controller.getHardwareStatus() != null) {
			((TextView) layout
					.findViewById(R.id.label_controllerinformation_hardwareversion))
					.setText(controller.getHardwareStatus().getHardwareVersion());
		}

		((Button) layout
				.findViewById(R.id.button_controllerinformation_connect))
				.setOnClickListener(new ConnectClickListener(this, isConnected, isRemote));

		// A short tap opens the help link, and a long press opens the advanced-info screen.
		Button buttonEdit = ((Button) layout.findViewById(R.id.button_controllerinformation_edit));
		buttonEdit.setOnClickListener(new EditClickListener(this));
		buttonEdit.setOnLongClickListener(new EditLongClickListener(this));

		setupNetworkButtons(layout);
		return layout;
	}

	private void setupNetworkButtons(final View layout) {

		// not customizable
		if (!controller.isCustomizable()) {
			layout
					.findViewById(R.id.button_controllerinformation_ethernet)
					.setVisibility(View.GONE);
			layout
					.findViewById(R.id.button_controllerinformation_wireless)
					.setVisibility(View.GONE);
			layout
					.findViewById(R.id.text_controllerinformation_connectionChange)
					.setVisibility(View.GONE);
		} else {
			((Button) layout
					.findViewById(R.id.button_controllerinformation_ethernet))
					.setOnClickListener(new EthernetClickListener(this));
			((Button) layout
					.findViewById(R.id.button_controllerinformation_wireless))
					.setOnClickListener(new WirelessClickListener(this));
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (controller != null) {

			// getFlag returns a Boolean that may be null, so it is checked before unboxing. This
			// method only ever shows the migrate item, never hides it.
			if (controller.getFlag("canMigrate") != null
					&& controller.getFlag("canMigrate")) {
				MenuItem item = menu.findItem(R.id.menu_migratehub);
				item.setVisible(true);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the migrate item; only the default branch defers to the superclass.
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.menu_migratehub:
			HubMigrationDialog.show(activity, controller.getTitle(), true,
					getString(R.string.yes), getString(R.string.cancel));
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	/**
	 * Starts a network-info load whose answer ConnectionTypeListener writes into this fragment's
	 * view.
	 */
	private void fetchNetworkInfo() {

		ResultCallback callback = new ConnectionTypeListener(
				this);

		new AdapterLoadTask(getDiplomatApplication(),
				ActionRequestFactory.networkInfoRequest(), callback).execute();
	}

	@Override
	public void refreshViews() {

		View rootView = this.getView();

        // Without a view nothing is updated, but super.refreshViews still runs below.
        if (null != rootView) {
            if (controller != null) {
                // The controller is fetched again by name so the checks below use the hub
                // manager's latest copy.
                this.controller = getDiplomatApplication().getHubManager().getController(controller.getName());
            }

            boolean isHubConnected = (controller.getId().equals(getDiplomatApplication().getHubManager()
                    .getCurrentController().getId()));

            ControllerStatus cs = ControllerStatusHelper.getStatus(controller);
            boolean isConnected = cs.isLocal();
            boolean isRemote = cs.isRemoteConnected();

            // In two of the three cases (unreachable, or reachable but not the current hub) the
            // button set, connection-change text, connection type, build number and hardware
            // version are all hidden. Only the current hub hides the connect button and fetches
            // network info.
            if (!isConnected && !isRemote) {
                // disconnected from hub
                rootView.findViewById(
                        R.id.layout_controllerinformation_buttonset).setVisibility(
                        View.GONE);
                rootView.findViewById(
                        R.id.text_controllerinformation_connectionChange)
                        .setVisibility(View.GONE);
               rootView.findViewById(
                        R.id.container_controllerinformation_connectiontype)
                        .setVisibility(View.GONE);
                rootView.findViewById(
                        R.id.container_controllerinformation_buildnumber)
                        .setVisibility(View.GONE);
                rootView.findViewById(
                        R.id.container_controllerinformation_hardwareversion)
                        .setVisibility(View.GONE);
            } else if (!isHubConnected) {
                // reachable, but not the current hub
                rootView.findViewById(
                        R.id.layout_controllerinformation_buttonset).setVisibility(
                        View.GONE);
                rootView.findViewById(
                        R.id.text_controllerinformation_connectionChange)
                        .setVisibility(View.GONE);
               rootView.findViewById(
                        R.id.container_controllerinformation_connectiontype)
                        .setVisibility(View.GONE);
                rootView.findViewById(
                        R.id.container_controllerinformation_buildnumber)
                        .setVisibility(View.GONE);
                rootView.findViewById(
                        R.id.container_controllerinformation_hardwareversion)
                        .setVisibility(View.GONE);
            } else {
                // reachable and the current hub
                rootView.findViewById(R.id.button_controllerinformation_connect)
                        .setVisibility(View.GONE);
                fetchNetworkInfo();
            }

            // A local-only link also hides the button set and the connection-change text, even for
            // the current hub.
            if (isConnected && !isRemote) {
               rootView.findViewById(
                        R.id.layout_controllerinformation_buttonset).setVisibility(
                        View.GONE);
                rootView.findViewById(
                        R.id.text_controllerinformation_connectionChange)
                        .setVisibility(View.GONE);
            }

            // need to be connected, and not in offline mode.
            if (!NetworkUtil.getConnectionState().isInternetConnected()) {
                rootView.findViewById(R.id.button_controllerinformation_edit)
                        .setVisibility(View.GONE);
            }

            // Status is built in two parts, with remote taking precedence over local. For example,
            // the current hub reached remotely reads "Connected Remote", another hub reached
            // locally reads "Online Local", and an unreachable one reads just "Unavailable".
            String status;
            if (DiplomatApplication.getInstance().getHubManager().getCurrentController().getId()
                    .equals(controller.getId())) {
                status = "Connected";
            } else if (isConnected || isRemote) {
                status = "Online";
            } else {
                status = "Unavailable";
            }

            if (isRemote) {
                status += " Remote";
            } else if (isConnected) {
                status += " Local";
            }

            // Falls back to the controller's name when the display name is null or empty.
            if (controller.getDisplayName() != null && !controller.getDisplayName().isEmpty()) {
                ((TextView) rootView
                        .findViewById(R.id.label_controllerinformation_name))
                        .setText(controller.getDisplayName());
            } else {
                ((TextView) rootView
                        .findViewById(R.id.label_controllerinformation_name))
                        .setText(controller.getName());
            }

            ((TextView) rootView
                    .findViewById(R.id.label_controllerinformation_status))
                    .setText(status);
        }
		super.refreshViews();
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the name is saved, and onCreate looks the controller up again from it.
		outState.putString(ControllerInfoFragment.controllerNameKey, controllerName);
		super.onSaveInstanceState(outState);
	}

	@Override
	public String getScreenName() {
		return getString(R.string.analytics_screen_hubinfo);
	}

}
