/*
 * Shows the mode's activities as expandable groups with check boxes, an enable-all box and a save
 * button. onCreateView finds the views and then calls refresh, which builds a new
 * CheckableActivityAdapter from mode.getActivities(); the box listener, the data observer and the
 * box sync all use that adapter, so refresh has to run first. The allEnabled flag is shared with
 * ActivitiesSelectionListener, which the adapter is given, and syncEnableAllCheckBox recomputes it
 * from the adapter. The base class calls refresh again after a load or a bus update, and
 * SaveActivitiesClickListener writes the checked list back.
 */
package com.obberex.diplomat.modedetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.diplomat.adapters.CheckableActivityAdapter;
import com.obberex.diplomat.listeners.SelectionListener;
import com.obberex.diplomat.staples.R;

public class ModeActivitiesFragment extends ModeFragmentBase {

    public static final String TAG = "FRG_MAENF";
    /**
     * Package-private so the listeners in this package can reach it; refresh replaces it with a
     * new adapter each time it runs.
     */
    CheckableActivityAdapter adapter;
    CheckBox enableAllCheckBox;
    /**
     * Must hold the same string as ModeFragmentBase.MODE_ID_KEY, because the base onCreate reads
     * the id under that key.
     */
    private static final String ARG_MODE_ID = "modeID";
    /**
     * Built once in the constructor and handed to each new adapter, so every refresh reports to
     * the same listener.
     */
    private SelectionListener enabledListener;
    /**
     * True only after the adapter reports that all of its activities are checked; it is false for
     * none or a mix.
     */
    boolean allEnabled;
    private RelativeLayout enableAllLayout;
    private TextView emptyLabel;
    private ExpandableListView activitiesList;
    private Button saveButton;
    private View rootView;

    public static ModeActivitiesFragment newInstance(final int modeId) {
        final ModeActivitiesFragment fragment = new ModeActivitiesFragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_MODE_ID, modeId);
        fragment.setArguments(args);
        return fragment;
    }

    public ModeActivitiesFragment() {
        this.enabledListener = new ActivitiesSelectionListener(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The base call starts the mode load and registers for bus updates; it returns null, so
        // its result is dropped.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_mode_activities_enabled, container, false);
        enableAllLayout = (RelativeLayout) rootView.findViewById(R.id.enable_all_layout);
        emptyLabel = (TextView) rootView.findViewById(R.id.label_noactivities);
        // Visible by default; refresh hides it when the mode has at least one activity group.
        emptyLabel.setVisibility(View.VISIBLE);
        activitiesList = (ExpandableListView) rootView.findViewById(R.id.activities_list);
        enableAllCheckBox = (CheckBox) rootView.findViewById(R.id.enable_all_checkBox);
        saveButton = (Button) rootView.findViewById(R.id.save_button);
        // Needs activitiesList, emptyLabel, enableAllLayout and saveButton found above, and
        // creates the adapter used by the next lines.
        refresh();
        enableAllCheckBox.setOnClickListener(new EnableAllActivitiesListener(this));
        adapter.registerDataSetObserver(new ActivitiesDataObserver(this));
        syncEnableAllCheckBox(enableAllCheckBox);
        saveButton.setOnClickListener(new SaveActivitiesClickListener(this));
        return rootView;
    }

    /**
     * Maps the adapter's selection state onto the flag and the box: STATE_ALL checks it, and
     * STATE_NONE or STATE_MIXED clear it. The STATE_MIXED case falls through into default, which
     * only breaks, so the result is the same.
     */
    void syncEnableAllCheckBox(final CheckBox enableAllCheckBox) {
        switch (adapter.getSelectionState()) {
            case STATE_ALL:
                allEnabled = true;
                enableAllCheckBox.setChecked(allEnabled);
                break;
            case STATE_NONE:
                allEnabled = false;
                enableAllCheckBox.setChecked(allEnabled);
                break;
            case STATE_MIXED:
                allEnabled = false;
                enableAllCheckBox.setChecked(allEnabled);
            default:
                break;
        }
    }

    @Override
    protected void refresh() {
        // A new adapter is built from the current mode, so data merged in by ModeLoadCallback or
        // ModeUpdateListener shows once they call this method.
        adapter = new CheckableActivityAdapter(getActivity(), mode.getActivities());
        activitiesList.setAdapter(adapter);
        adapter.setSelectionListener(enabledListener);
        if (adapter.getGroupCount() > 0) {
            emptyLabel.setVisibility(View.GONE);
            enableAllLayout.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        } else {
            // With no groups, the text depends on whether the home has any automatic activities at
            // all: a count of zero shows text_activities_none, otherwise
            // text_activities_mode_none.
            if (getMainActivity().getAccount().getHome().getActivityStore().getAutomaticActivities().getActivityCount() == 0) {
                emptyLabel.setText(getString(R.string.text_activities_none));
            }
            else {
                emptyLabel.setText(getString(R.string.text_activities_mode_none));
            }
            emptyLabel.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
        }
        activitiesList.setOnGroupClickListener(new ActivityGroupClickListener(this));
        activitiesList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Expands every group so all activities are visible without tapping; with 3 groups this
        // calls expandGroup for 0, 1 and 2.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            activitiesList.expandGroup(i);
        }
    }

    @Override
    public String getAnalyticsScreenName() {
        return getString(R.string.analytics_screen_modes_activities);
    }
}
