/*
 * Summary screen for one mode. It has three rows: the number of extra triggers, the number of
 * devices adjusted and the number of activities enabled, each with the number in blue, and each
 * row opens its edit screen. onCreate shows a loading overlay, which updateSummaries hides once it
 * has filled the rows. refresh is called by the base class after a load, an update or onVisible;
 * it fills the summaries and binds the row listeners again.
 */
package com.obberex.diplomat.modedetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberex.diplomat.staples.R;

public class ModeProfileFragment extends ModeFragmentBase {

    public static final String TAG = "FRG_ModePrF";

    public static ModeProfileFragment newInstance(final int modeId) {
        final ModeProfileFragment fragment = new ModeProfileFragment();
        final Bundle args = new Bundle();
        args.putInt(MODE_ID_KEY, modeId);
        fragment.setArguments(args);
        return fragment;
    }

    public ModeProfileFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on super.onCreate having resolved mode; the overlay is later hidden by
        // updateSummaries or by ModeLoadCallback.
        getMainActivity().getLoadingOverlay().show("On its way…", "Getting ready to edit " + mode.getName() + " mode", true, false);
        // The title comes from the store entry for modeId, which the load callback keeps in sync
        // with mode.
        setTitle(getMainActivity().getAccount().getHome().getModeStore().getMode(modeId).getName());
    }

    private View contentView;

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.fragment_home_mode_trigger_tutorial,container, false);
        return contentView;
    }

    private void updateSummaries() {
        // refresh can arrive from asynchronous callbacks, so nothing is touched once the fragment
        // is detached, and the overlay then stays up.
        if (isAdded()) {
            TextView manualTriggerLabel = (TextView) contentView.findViewById(R.id.label_listitem_mode_trigger_placeholder);
            // getTriggerCount() is unboxed for pluralSuffix: 2 gives "Manually and 2 more
            // triggers", 1 gives "Manually and 1 more trigger".
            String manualTriggerPlaceholderText = "Manually and " + mode.getTriggerCount() + " more trigger" + this.pluralSuffix(mode.getTriggerCount()) ;
            final Spannable coloredPlaceholder = new SpannableString(manualTriggerPlaceholderText);

            // 13 is the length of "Manually and ", so the colored part is the trigger count
            int manualTriggerTextSpaceIndex = coloredPlaceholder.toString().indexOf(' ',13);
            // With "Manually and 2 more triggers" the first space at or after 13 is at 14, so the
            // span is 13 to 14 and covers "2"; a count of 12 gives 13 to 15.
            coloredPlaceholder.setSpan(new ForegroundColorSpan(getMainActivity().getResources().getColor(R.color.text_color_blue)), 13, manualTriggerTextSpaceIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
           manualTriggerLabel.setText(coloredPlaceholder);

            TextView adjustableDeviceLabel = (TextView) contentView.findViewById(R.id.devices_adjust_text);
            // The two branches differ only in the verb and in which Resources supplies the color:
            // 1 gives "1 device adjusts", while 0 or 3 give "0 devices adjust" and "3 devices
            // adjust".
            int count = mode.getDevices().size();
            if (count == 1) {
                String adjustableDeviceCount = count + " device" + this.pluralSuffix(count) + " adjusts";
                Spannable coloredCount = new SpannableString(adjustableDeviceCount);
                int devicesAdjustWordBeginIndex = coloredCount.toString().indexOf(' ');
                // The span runs from 0 up to the first space, so only the number is blue, for any
                // number of digits.
                coloredCount.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_blue)), 0, devicesAdjustWordBeginIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                adjustableDeviceLabel.setText(coloredCount);
            } else {
                String adjustableDeviceCount = count + " device" + this.pluralSuffix(count) + " adjust";
                Spannable coloredCount = new SpannableString(adjustableDeviceCount);
                int devicesAdjustWordBeginIndex = coloredCount.toString().indexOf(" ");
                coloredCount.setSpan(new ForegroundColorSpan(getMainActivity().getResources().getColor(R.color.text_color_blue)), 0, devicesAdjustWordBeginIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                adjustableDeviceLabel.setText(coloredCount);
            }

            TextView activitiesEnabledLabel = (TextView) contentView.findViewById(R.id.activities_are_enabled_text);
            int activitiesEnabledCount = mode.getActivities().getActivityCount();
            String activitiesValue = null;
            // The word choice decides the sentence: 1 gives "1 Activity is enabled", and 0 or 2
            // give "0 Activities are enabled" and "2 Activities are enabled".
            if (activitiesEnabledCount == 1) {
               activitiesValue = "Activity";
            } else {
                activitiesValue = "Activities";
            }
         if (activitiesValue.equals("Activities")) {
                 String activitiesEnabledCountText = activitiesEnabledCount + " " + activitiesValue + " are enabled";
                 Spannable coloredActivitiesCount = new SpannableString(activitiesEnabledCountText);
                 int enabledWordBeginIndex = coloredActivitiesCount.toString().indexOf(" ");
                 coloredActivitiesCount.setSpan(new ForegroundColorSpan(getMainActivity().getResources().getColor(R.color.text_color_blue)), 0, enabledWordBeginIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                 activitiesEnabledLabel.setText(coloredActivitiesCount);
            } else {
                 String activitiesEnabledCountText = activitiesEnabledCount + " " + activitiesValue + " is enabled";
                 Spannable coloredActivitiesCount = new SpannableString(activitiesEnabledCountText);
                 int enabledWordBeginIndex = coloredActivitiesCount.toString().indexOf(" ");
                 coloredActivitiesCount.setSpan(new ForegroundColorSpan(getMainActivity().getResources().getColor(R.color.text_color_blue)), 0, enabledWordBeginIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                 activitiesEnabledLabel.setText(coloredActivitiesCount);
                }
            // Hidden only after all three rows are filled, so the overlay covers the screen while
            // the counts are stale.
            getMainActivity().getLoadingOverlay().hide();
        }
    }

    private String pluralSuffix(int count) {
        return count == 1 ? "" : "s";
    }

    /**
     * contentView must already be inflated; each call replaces the three row listeners with new
     * ones bound to this fragment.
     */
    @Override
    protected void refresh() {
        updateSummaries();
        View manualTriggers = contentView.findViewById(R.id.manual_triggers);
        View deviceAdjustTrigger = contentView.findViewById(R.id.device_adjust_trigger);
        View activitiesEnabledTrigger = contentView.findViewById(R.id.activities_enabled_trigger);
        manualTriggers.setOnClickListener(new OpenTriggersClickListener(this));
        deviceAdjustTrigger.setOnClickListener(new OpenDevicesClickListener(this));
        activitiesEnabledTrigger.setOnClickListener(new OpenActivitiesClickListener(this));
    }

    @Override
    public String getAnalyticsScreenName() {
        return getString(R.string.analytics_screen_modes_profile);
    }
}
