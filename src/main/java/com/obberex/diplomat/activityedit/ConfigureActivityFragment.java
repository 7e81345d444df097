/*
 * Presents the editing form for one ActivityModel. onCreateView finds the form's views and
 * attaches this package's listener classes to its buttons. Each listener reaches back through the
 * package-visible activity field and showFragment to push a sub-screen onto the back stack.
 * updateViews copies the model's name, trigger image and text, trigger detail and notification
 * message into the views; it runs whenever the fragment becomes visible, and also when onRefresh
 * posts a RefreshRunnable. The model survives re-creation through the saved state under one key,
 * and the save response handler replaces it after a successful save.
 */
package com.obberex.diplomat.activityedit;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.listeners.ControllerListener;
import com.obberex.diplomat.model.ActivityType;
import com.obberex.diplomat.model.TriggerSource;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.staples.R;
import lib.zonoff.diplomat.accessories.DimensionUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * This fragment displays a form for editing an activity.
 */
public class ConfigureActivityFragment extends SetupStepFragment implements ControllerListener {

    /**
     * Describes how the activity is started, taken from the localized resources.
     */
    private TextView startingPointLabel;

    /**
     * The view in which we display the correct activity-type image
     */
    private ImageView activityTypeImage;


    /**
     * The text views in which we display the trigger text and notification text.
     */
    private TextView triggerButtonText, notificationsButtonText;

    /**
     * The view that contains a "Trigger:" section, and is only visible when either a timer-type or device-type
     * activity is displayed. We need a reference to this so that we can hide this section when a
     * manual activity is displayed.
     */
    private View triggerSection;

    /**
     * The "in All Modes" button that calls Modes.  Need to
     * update this as we return from the Modes screen.
     */
    private LinearLayout modesButton;


    /**
     * This represents the activity we are editing.
     */
    ActivityModel activity;

    /**
     * Package-visible so that SaveActivityClickListener can copy the entered name into the model
     * before saving.
     */
    TextView activityNameView;

    /**
     * No arg constructor
     */
    public ConfigureActivityFragment() {
        // The activity field stays null here. It must be restored from the saved state in onCreate
        // before onCreateView and updateViews read it.
        super();
    }

    /**
     * Constructor for passing the activity we're editing into the view.
     *
     * @param activity The activity we're editing.
     */
    public ConfigureActivityFragment(ActivityModel activity) {
        super();

        // Same settings the define-settings screen uses when it is opened outside the wizard: no
        // header, wizard mode 1.
        this.setHeaderVisible(false);
        this.setWizardMode(1);

        this.activity = activity;
    }

    /**
     * Re-created by the system through the no arg constructor: the activity being edited comes
     * back from the saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one written in onSaveInstanceState. On a first creation there is
        // no bundle, so the constructor's activity is kept.
        if (savedInstanceState != null)
            this.activity = savedInstanceState.getParcelable("mModel");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as a Parcelable under the key that onCreate reads back.
        outState.putParcelable("mModel", this.activity);
    }

    /**
     * Inflates the layout and defines onclick handlers for the buttons
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each lookup below keeps its field null when the view is missing or of another type.
        // Every later use checks for null first.
        View view = inflater.inflate(R.layout.fragment_configure_activity, null);

        //set up the fields containing mutable text.
        View label = view.findViewById(R.id.starting_point_label);
        if (label != null && label instanceof TextView) {
            startingPointLabel = (TextView) label;
        }

        View activityType = view.findViewById(R.id.image_activity_type);
        if (activityType != null && activityType instanceof ImageView) {
            activityTypeImage = (ImageView) activityType;
        }

        View nameView = view.findViewById(R.id.activity_name);
        if (nameView != null && nameView instanceof TextView) {
            activityNameView = (TextView) nameView;
        }


        View triggerText = view.findViewById(R.id.trigger_button_text);
        if (triggerText != null && triggerText instanceof TextView) {
            triggerButtonText = (TextView) triggerText;
        }

        View notificationText = view.findViewById(R.id.notifications_button_text);
        if (notificationText != null && notificationText instanceof TextView) {
            notificationsButtonText = (TextView) notificationText;
        }


        View triggerButton = view.findViewById(R.id.trigger_button);
        if (triggerButton != null) {
            // The button stays usable only for a timer-type activity or one that already has a
            // trigger device. For example, a button-type activity with no trigger device gets a
            // transparent, disabled trigger button and no listener.
            if((activity.getType() != ActivityType.timer && activity.getTriggerDevice() == null)) {
                triggerButton.setBackgroundResource(android.R.color.transparent);
                triggerButton.setEnabled(false);
            }
            else
                triggerButton.setOnClickListener(new SelectTriggerClickListener(this));
        }

        View chooseDevicesButton = view.findViewById(R.id.device_list_button);

        if (chooseDevicesButton != null) {
            chooseDevicesButton.setOnClickListener(new ChooseDevicesClickListener(this));
        }


        View changeSettings = view.findViewById(R.id.device_settings_button);
        if (changeSettings != null) {
             changeSettings.setOnClickListener(new DeviceSettingsClickListener(this));
        }

         // Button-type activities hide the modes row entirely. The next block then never assigns
         // modesButton, so updateModesButton does nothing for them.
         if (activity.getType() == ActivityType.button) {
            view.findViewById(R.id.modes_option).setVisibility(View.GONE);
         }

           if(activity.getType() != ActivityType.button) {
            modesButton = (LinearLayout) view.findViewById(R.id.modes_button);
            updateModesButton();
            }

        View notificationButtons = view.findViewById(R.id.notifications_button);
        if (notificationButtons != null) {
            notificationButtons.setOnClickListener(new NotificationsClickListener(this));
        }


        View configureActivityFinishButton = view.findViewById(R.id.configure_activity_finish_button);
        if (configureActivityFinishButton != null) {
            // The finish button itself is handed over so the listener can disable it while a save
            // is running and enable it again afterwards.
            configureActivityFinishButton.setOnClickListener(new SaveActivityClickListener(this, configureActivityFinishButton));
        }


        // Looked up last; updateViews either hides this section or fills in its text and shows it.
        triggerSection = view.findViewById(R.id.trigger_section);
        return view;
    }

        /**
         * Shared by every listener in this package that opens a sub-screen. The fragment's tag
         * names both the fragment and its back-stack entry, so Back pops exactly this screen and
         * returns to the form.
         */
        public void showFragment(SetupStepFragment fragment, String title, String subtitle) {
            fragment.setTitle(title);
            fragment.setSubtitle(subtitle);

            String fragmentTag = fragment.getFragmentTag().toString();
            this.getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frame_content, fragment, fragmentTag)
                    .addToBackStack(fragmentTag)
                    .commit();
            // Runs the commit at once, so the new fragment is attached before the click handler
            // returns.
            this.getActivity().getSupportFragmentManager().executePendingTransactions();

        }


    /**
     * Update the UI when the fragment is shown.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        // Refreshing here picks up changes made on sub-screens. For example, returning from the
        // modes screen shows the new mode count.
        updateViews();

        if(activity.getType() != ActivityType.button)
            updateModesButton();

    }

    /**
     * Rebuilds the modes button text from the model's mode count, where 4 means all modes.
     * Examples: 0 gives "In no Modes", 4 gives "In all Modes", 1 gives "In 1 Mode" and 3 gives "In
     * 3 Modes". Any other count, such as 5, falls into the last branch ("In 5 Modes"). The click
     * listener is attached again on every call.
     */
    private void updateModesButton() {
        if (modesButton != null) {
            TextView text = (TextView)modesButton.findViewById(R.id.modes_button_text);
            // 4 selected modes means all modes
            final int modesSelected = activity.getModeCount();

           if(modesSelected==0) {
                text.setText("In no Modes");
            }
            else if(modesSelected==4)
                text.setText("In all Modes");

                else {
                text.setText("In " + modesSelected + " " + (modesSelected == 1 ? "Mode" : "Modes"));

            }

            modesButton.setOnClickListener(new ModesClickListener(this));
        }
    }


    /**
     * Tests if the name was changed and is valid,
     * and may pop up an error message
     * @return boolean  - true if the name was changed and is valid, false otherwise
     */
    final boolean isNameValid() {
        // Returns true only when the text differs from the model's name and
        // DimensionUtils.isValidName accepts it. An unchanged name returns false without a toast;
        // a changed but invalid name shows the toast and returns false; a null activity returns
        // false.
        boolean result = false;
        if( activity != null ) {
            if(!activityNameView.getText().equals(activity.getName())) {
                if( DimensionUtils.isValidName(activityNameView.getText().toString()) )
                    result = true;
                else {
                    Toast.makeText(
                            this.getDiplomatApplication(),
                        "Please enter a valid activity name.  An Activity Name can only contain letters, numbers, or spaces. Remove any invalid characters and try again.",
                        Toast.LENGTH_LONG
                    ).show();
                }
            }
        }
        return result;
    }


    /**
     * Creates and displays the correct view for the activity being edited.
     */
    @Override
    public void onRefresh() {
        // Posting to the view's queue runs updateViews later on the UI thread, so getView() must
        // be non-null when this is called.
        getView().post(new RefreshRunnable(this));
    }

    /**
     * Every block below skips views that were not found. A null trigger source skips the image,
     * the starting-point label and the trigger section, leaving them as they were.
     */
    final void updateViews() {
        //change the icon image to match the right one for this activity
        TriggerSource triggerSource = this.activity.getTriggerSource();

        if (activityNameView != null) {
            activityNameView.setText(this.activity.getName());
        }

        if (activityTypeImage != null && triggerSource != null) {
            // The drawable is picked by triggerSource.ordinal(), so the order of the
            // activity_type_images array must follow the enum's declaration order. The typed array
            // is recycled once the drawable is taken.
            TypedArray images = this.getResources().obtainTypedArray(R.array.activity_type_images);
            activityTypeImage.setImageDrawable(images.getDrawable(triggerSource.ordinal()));
            images.recycle();
        }

        if (startingPointLabel != null && triggerSource != null) {
            String newStartingLabel = "";

            //text to match the trigger
            switch (triggerSource) {
                case button:
                    newStartingLabel = this.getResources().getString(R.string.activity_manual_description);
                    break;
                case timer:
                    newStartingLabel = this.getResources().getString(R.string.activity_timer_description);
                    break;
                case timer_device:
                    newStartingLabel = this.getResources().getString(R.string.activity_timer_description);
                    break;
                case device:
                    newStartingLabel = this.getResources().getString(R.string.activity_device_description);
                    if ((activity != null)&&(activity.getTriggerDevice() != null))
                        newStartingLabel += " " +activity.getTriggerDevice().getName();
                    break;
                default:
                    break;
            }

            //setting the text
            startingPointLabel.setText(newStartingLabel);
        }


        if (triggerSection != null && triggerButtonText != null && triggerSource != null) {
            // A button source hides the whole trigger section. Every other source writes its
            // detail text and makes the section visible again, so switching trigger types updates
            // it both ways.
            if (TriggerSource.button.equals(triggerSource)) {
                triggerSection.setVisibility(View.GONE);
            }
             else {
                String newDeviceLabel = "";

                switch (triggerSource) {
                    case timer:
                        // Timer sources show the start time formatted by formatTimerTime.
                        newDeviceLabel = formatTimerTime(this.activity);
                        break;
                    case timer_device:
                        // Both device-based sources show the trigger device's name.
                        newDeviceLabel = this.activity.getTriggerDevice().getName();
                        break;
                    case device:
                        newDeviceLabel = this.activity.getTriggerDevice().getName();
                        break;
                    default:
                        break;
                }
                triggerButtonText.setText(newDeviceLabel);
                triggerSection.setVisibility(View.VISIBLE);
                  }
        }

        if (notificationsButtonText != null && this.activity.getNotification() != null) {
            String newNotification = this.activity.getNotification().getMessage();
            // A null message, or one that is only whitespace, is replaced by the not-set resource
            // text.
            if ((newNotification == null) || newNotification.trim().equals("")) {
                newNotification = this.getResources().getString(R.string.notification_not_set);
            }
            notificationsButtonText.setText(newNotification);
        }
    }

    /**
     * Built on first use from the time_format_short resource and reused on every later call.
     */
    private SimpleDateFormat timeFormat;

    /**
     * Converts the timer's integer start time to a Calendar with DimensionUtils.toCalendar and
     * formats it. Returns null when there is no activity, timer or start time, or when formatting
     * throws IllegalArgumentException, which is logged.
     */
    private String formatTimerTime(ActivityModel activity) {
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat(getResources().getString(R.string.time_format_short));
        }

        String output = null;
        if (activity != null && activity.getTimer() != null && activity.getTimer().getStartTime() != null) {
            Calendar time = DimensionUtils.toCalendar(activity.getTimer().getStartTime().intValue());
            try {
                output = timeFormat.format(time.getTime());
            }
            catch (IllegalArgumentException e) {
                Log.error("Diplo/CAF/GTL", "Could not format time string for timer.", e);
            }
        }
        return output;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // This screen hides the create-activity menu item that the host menu otherwise offers.
        menu.findItem(R.id.menu_create_activity).setVisible(false);
    }

    @Override
    public String getTitle() {
        // Only delegates to the superclass.
        return super.getTitle();
    }



}
