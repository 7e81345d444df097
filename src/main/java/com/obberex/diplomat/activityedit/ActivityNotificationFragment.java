/*
 * Last editing step, for the activity's notification: the user picks recipients, writes a message
 * with a live character counter, and can choose a device to show. onCreateView finds the views,
 * wires the buttons to separate listener classes by whether the model is saved, and calls
 * updateViews to fill everything from the model and the app's stores. The listeners call
 * fillModelFromForm to check the form and write it onto the model, then saveActivity or
 * createActivity. These hand the model to a service with a callback, which on success calls
 * openConfigurationScreen. Listeners and callbacks reach the model and buttons through
 * package-visible fields.
 */
package com.obberex.diplomat.activityedit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.obberex.diplomat.adapters.DeviceSpinnerAdapter;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.builders.ActivityModelBuilder;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.lists.DeviceList;
import com.obberex.diplomat.lists.UserList;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.NotificationModel;
import com.obberex.diplomat.models.User;
import com.obberex.diplomat.services.ActivityService;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.MultiSpinner;
import com.obberex.diplomat.views.devices.DeviceViewFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.zonoff.diplomat.accessories.DimensionUtils;

public class ActivityNotificationFragment extends ActivityEditorFragment
{
	//--------------------------------------------------------------------------
	// MEMBERS
	Button finishButton;

	/**
	 * Only feeds the counter under the message field: remaining is 140 minus the typed length, so
	 * 25 characters show 115 and 150 show -10; the field's length is not capped here.
	 */
	private static final int MAX_MESSAGE_LENGTH = 140;

	private MultiSpinner usersSpinner;
	private Spinner deviceViewSpinner;
	private EditText messageField;
	View deviceViewLayout;
	/**
	 * Package-visible because SetClickListener, SkipClickListener and SaveActivityCallback disable
	 * it around a save and re-enable it when the reply comes.
	 */
	Button setButton;
	private Button skipButton;
	private Button deleteButton;

	private RadioButton offRadio;
	private RadioButton onRadio;

	// CONSTRUCTOR
	public ActivityNotificationFragment(ActivityModel model, String tag,
			boolean isPartOfWorkflow)
	{

		this.setBackEnabled(false);

		this.setTitle(tag);
		if (isPartOfWorkflow)
		{

			this.setMode(2);
			this.setStepNumber(8);
			this.setStepCount(8);
		}
		else
		{

			this.setMode(1);
		}

		this.model = model;
	}

	/**
	 * The fragment manager re-creates the step through this one (after a rotation, or when the
	 * app is restored); ActivityEditorFragment gives it back its model.
	 */
	public ActivityNotificationFragment()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState)
	{

		View v = inflater.inflate(R.layout.fragment_activitiesnofication, null);

		final TextView messageLengthLabel = (TextView) v
				.findViewById(R.id.label_activitiesnotification_messagelength);

		usersSpinner = (MultiSpinner) v
				.findViewById(R.id.spinner_activitiesnotification_users);
		deviceViewSpinner = (Spinner) v
				.findViewById(R.id.spinner_activitiesnotification_deviceviews);
		deviceViewLayout = v
				.findViewById(R.id.layout_activitiesnotification_deviceviewspinner);

		finishButton = (Button) v.findViewById(R.id.button_activitiesnotification_finish);
		setButton = (Button) v.findViewById(R.id.button_activitiesnotification_set);
		skipButton = (Button) v.findViewById(R.id.button_activitiesnotification_skip);
		deleteButton = (Button) v.findViewById(R.id.button_activitiesnotification_delete);

		offRadio = (RadioButton) v.findViewById(R.id.off);
		// Off hides the device picker with INVISIBLE, so it keeps its space and the form below
		// doesn't move; On shows it again.
		offRadio.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				deviceViewLayout.setVisibility(View.INVISIBLE);
			}
		});
		onRadio = (RadioButton) v.findViewById(R.id.on);
		onRadio.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				deviceViewLayout.setVisibility(View.VISIBLE);
			}
		});

		messageField = (EditText) v
				.findViewById(R.id.field_activitiesnotification_email);
		// Only afterTextChanged does work; it recomputes the counter on every edit, including the
		// setText made by updateViews, so a restored message gets a correct count too.
		messageField.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@SuppressLint("DefaultLocale")
			@Override
			public void afterTextChanged(Editable s)
			{

				int numCharsUsed = s.length();
				int remaining = MAX_MESSAGE_LENGTH - numCharsUsed;
				String formattedMessage = String
						.format(getString(R.string.message_activitiesnotification_messagelength), remaining);
				messageLengthLabel.setText(formattedMessage);
			}
		});

		((Button) v.findViewById(R.id.button_activitiesnotification_skip)).setOnClickListener(new NextClickListener(this));
		// Skip first gets NextClickListener; when the model has a notification, the branches below
		// either replace it with SkipClickListener (a view keeps one click listener) or hide Skip
		// for a saved model. Without a model or notification, no other button gets a listener and
		// visibility stays as the layout sets it.
		if ((model != null) && (model.getNotification() != null))
		{

			if (model.getNotification().getId() != null)
			{

			}

			// A saved activity shows Finish, which writes the form into the existing notification
			// and closes the editor; an unsaved one shows Set, which builds a new notification and
			// saves.
			if (model.isSaved())
			{

				setButton.setVisibility(View.GONE);
				finishButton.setVisibility(View.VISIBLE);
				finishButton.setOnClickListener(new FinishNotificationClickListener(this));
			}
			else
			{

				setButton.setVisibility(View.VISIBLE);
				finishButton.setVisibility(View.GONE);
				setButton.setOnClickListener(new SetClickListener(this));
			}
			// Delete takes Skip's place once saved; before that, Skip saves the model without
			// reading the form.
			if (model.isSaved())
			{

				skipButton.setVisibility(View.GONE);
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setOnClickListener(new DeleteClickListener(this));
			}
			else
			{

				skipButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.GONE);
				skipButton.setOnClickListener(new SkipClickListener(this));
			}

		}

		// Runs after every view is found, since updateViews skips any widget that is still null.
		updateViews();
		return v;
	}

	private void showInvalidCharactersError()
	{

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog
				.setMessage("A notification message can only contain letters, numbers, spaces, or _ . - @ :. Remove any invalid characters and try again.");
		alertDialog.setTitle(R.string.title_notifications);
		alertDialog.setPositiveButton(R.string.ok, null);
		alertDialog.show();
	}

	@SuppressWarnings("unchecked")
	private void showEmptyMessageError()
	{

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setMessage(R.string.error_notification_empty);
		alertDialog.setTitle(R.string.title_notifications);
		alertDialog.setPositiveButton(R.string.ok, null);
		alertDialog.show();
	}

	@SuppressWarnings("unchecked")
	final void showNoUsersError()
	{

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
		alertDialog.setMessage(R.string.error_notification_nousers);
		alertDialog.setTitle(R.string.title_notification_nousers);
		alertDialog.setPositiveButton(R.string.ok, null);
		alertDialog.show();
	}

	@SuppressWarnings("unchecked")
	boolean fillModelFromForm(NotificationModel notification)
	{

		boolean completedSuccessfully = false;

		String message = messageField.getText().toString().trim();

		if (message.length() == 0)
		{

			showEmptyMessageError();

			completedSuccessfully = false;
		}
		else if (!this.isValidCharacters(message))
		{

			this.showInvalidCharactersError();

			completedSuccessfully = false;
		}
		else
		{

			notification
					.setMessage(messageField.getText().toString());

			boolean[] userSelections = usersSpinner.getSelected();

			UserList users = this.getMainActivity().getApp()
					.getDataManager().getUserStore().getUsers();
			ArrayList<User> selectedUsers = new ArrayList<User>();
			// Users and selections are matched by index, so the store's order must be the one
			// updateViews gave the spinner; selections [false, true, false] pick only the second
			// user.
			for (int k = 0; k < users.size(); ++k)
			{

				if (userSelections[k] == true)
				{

					selectedUsers.add(users
							.getUser(k));
				}
			}

			notification.setUsers(selectedUsers);

			// Only a clear On/Off state changes the device settings; with On, the device is read
			// from the tag of the selected spinner row. If both or neither radio is checked, the
			// flag and device stay as they were in notification.
			if ((onRadio.isChecked() == true)
					&& (offRadio.isChecked() == false))
			{

				notification
						.setDeviceViewEnabled(true);

				// The selected spinner row's view must carry its HubDevice as the tag.
				notification
						.setDevice((HubDevice) deviceViewSpinner
								.getSelectedView().getTag());
			}
			else if (((offRadio.isChecked() == true) && (onRadio
					.isChecked() == false)))
			{

				notification
						.setDeviceViewEnabled(false);
			}

			// Enabled means at least one recipient: selections [false, true, true] count 2 and
			// enable it, all false disable it; the message is stored either way.
			int numSelected = 0;
			for (int k = 0; k < userSelections.length; ++k)
			{

				numSelected += (userSelections[k] == true ? 1 : 0);
			}

			if (numSelected > 0)
			{

				notification
						.setEnabled(true);
			}
			else
			{

				notification
						.setEnabled(false);
			}

			this.model.setNotification(notification);

			completedSuccessfully = true;

		}

		return completedSuccessfully;
	}

	private boolean isValidCharacters(String message)
	{

		return DimensionUtils.hasValidCharacters(message);
	}

	/**
	 * Sends the whole model as JSON to ActivityService. SaveActivityCallback re-enables Set and
	 * dismisses the progress dialog shown here. On success it replaces the model with the returned
	 * copy and opens the configuration screen.
	 */
	public void saveActivity()
	{

		this
				.getMainActivity()
				.trackEvent(R.string.analytics_cat_activities,
						R.string.analytics_press_activitycreate_finish);

		this.setButton.setEnabled(false);
		final FragmentActivity activity = this.getActivity();

		this.getMainActivity().getDialogManager()
				.show("Hang tight…", "Saving your Activity", true, false);

		ActivityService.saveActivity(
				model.toJson(), new SaveActivityCallback(this, activity));
	}

	/**
	 * Same progress dialog, but the model goes to ActivityModelBuilder.create with
	 * CreateActivityCallback, which marks the current model saved rather than replacing it.
	 */
	public void createActivity()
	{

		final FragmentActivity activity = this.getActivity();

		ActivityModelBuilder builder = new ActivityModelBuilder();

		this.getMainActivity().getDialogManager()
				.show("Hang tight…", "Saving your Activity", true, false);
		builder
				.create(
						model,
						new CreateActivityCallback(this, activity));
	}

	/**
	 * finishSetup only queues pops of the editor screens. executePendingTransactions at the end
	 * runs them and then this add in the order queued. The configuration screen therefore lands
	 * over the screen that opened the editor, tagged and stacked under its title.
	 */
	void openConfigurationScreen(FragmentActivity activity)
	{

		this.finishSetup(activity);

		SetupStepFragment fragment = new ConfigureActivityFragment(
				this.model);
		fragment
				.setTitle(this.getMainActivity().getResources()
						.getString(R.string.fragment_title_configure_activity));
		fragment.setSubtitle(null);

		String tag = fragment.getTitle().toString();

		activity
				.getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.frame_content, fragment, tag)
				.addToBackStack(tag)
				.commit();
		activity.getSupportFragmentManager().executePendingTransactions();
	}

	/**
	 * Rebuilds each widget from the model and the app's stores; a widget not yet created is
	 * skipped, so a call before onCreateView changes nothing.
	 */
	public void updateViews()
	{

		if (this.usersSpinner != null)
		{

			// Re-fill in the users
			UserList users = this.getMainActivity().getApp()
					.getDataManager().getUserStore().getUsers();

			List<User> activeUsers;
			if ((this.model != null) && (this.model.getNotification() != null))
			{
				activeUsers = this.model.getNotification().getUsers();
			}
			else
			{
				activeUsers = null;
			}

			// Each user becomes an item recording whether they have a non-empty email and whether
			// the notification already lists them (List.contains, so by equals); with no
			// notification nobody is preselected.
			List<MultiSpinner.SpinnerItem> userItems = new ArrayList<MultiSpinner.SpinnerItem>(
					users.size());
			for (Iterator<?> iterator = users.iterator(); iterator.hasNext();)
			{
				User user = (User) iterator.next();
				boolean hasEmail = ((user.getEmail() != null) && (user.getEmail()
						.length() != 0));
				boolean selected = ((activeUsers != null) && activeUsers
						.contains(user));
				userItems.add(this.usersSpinner.new SpinnerItem(
						user, hasEmail, selected));
			}

			this.usersSpinner.setItems(userItems, "Nobody",
					"users");

			this.usersSpinner.setEmptyDataListener(new UsersEmptyDataListener(
					this));

			this.usersSpinner.setMultiSpinnerListener(new UserSelectionListener(
					this));
		}

		if (this.deviceViewSpinner != null)
		{

			// Refill the device spinner with the devices that have a view
			DeviceViewFactory factory = new DeviceViewFactory(
					this.getActivity());

			List<Device> allDeviceModels = this.getMainActivity()
					.getApp().getDataManager().getDeviceStore().getDevices();

			DeviceList devicesForSpinner = new DeviceList();

			// Every stored device is cast to HubDevice and only those DeviceViewFactory supports
			// are offered; the notification's device is then selected through positionOf.
			for (Iterator<?> iterator = allDeviceModels.iterator(); iterator.hasNext();)
			{
				HubDevice device = (HubDevice) iterator.next();

				if (factory.isDeviceSupported(device))
				{

					devicesForSpinner.addDevice(device);
				}
			}

			DeviceSpinnerAdapter deviceSpinnerAdapter = new DeviceSpinnerAdapter(
					this.getActivity(), devicesForSpinner);
			this.deviceViewSpinner.setAdapter(deviceSpinnerAdapter);

			// Select the notification's device
			if ((this.model != null) && (this.model.getNotification() != null))
			{

				this.deviceViewSpinner.setSelection(deviceSpinnerAdapter
						.positionOf(this.model.getNotification().getDevice()));
			}
		}

		// Refill the message field
		if ((this.messageField != null) && (this.model != null)
				&& (this.model.getNotification() != null))
		{

			this.messageField.setText(this.model.getNotification().getMessage());
		}

		// Refill the device section; turns device view layout on or off
		if ((this.offRadio != null) && (onRadio != null)
				&& (this.model != null) && (this.model.getNotification() != null))
		{

			// Restores On/Off together with the picker's visibility, matching what the radio click
			// handlers do.
			if (this.model.getNotification().isDeviceViewEnabled() == true)
			{

				this.onRadio.setChecked(true);
				this.offRadio.setChecked(false);

				this.deviceViewLayout.setVisibility(View.VISIBLE);
			}
			else
			{

				this.onRadio.setChecked(false);
				this.offRadio.setChecked(true);

				this.deviceViewLayout
						.setVisibility(View.INVISIBLE);
			}

		}

	}

}
