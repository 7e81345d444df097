/*
 * Lets the user pick which modes an ActivityModel uses, showing the controller's modes through an
 * ActivityModesAdapter bound to that model. One view serves two cases. In editing mode it shows a
 * cancel and a save button, and save writes the selection to the model and goes back. Otherwise a
 * single set button writes the selection and opens the notifications step. The model and the
 * editing flag go into the saved state, so a re-created fragment rebuilds the same screen.
 */
package com.obberex.diplomat.modedetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obberex.diplomat.adapters.ActivityModesAdapter;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.lists.TriggerList;
import com.obberex.diplomat.activityedit.ActivityEditorFragment;
import com.obberex.diplomat.staples.R;

public class ActivityModesFragment extends ActivityEditorFragment {
    ActivityModel activityModel;
    boolean isPartOfWorkflow;
    private boolean editing = false;

    /**
     * Leaves activityModel null and editing false. A fragment re-created through this constructor
     * takes them back from the saved state in onCreate.
     */
    public ActivityModesFragment() {
    }

    /**
     * Runs after construction. When savedInstanceState is null the values set by the constructor
     * are kept; otherwise the saved model and flag replace them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            activityModel = savedInstanceState.getParcelable("activityModel");
            editing = savedInstanceState.getBoolean("editing");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("activityModel", activityModel);
        outState.putBoolean("editing", editing);
    }

    /**
     * For editing an existing model: editing true selects the cancel and save buttons, and no step
     * name or step counts are set.
     */
    public ActivityModesFragment(ActivityModel activityModel) {
        this.activityModel = activityModel;
        this.editing = true;
    }

    /**
     * With isPartOfWorkflow the step count is 2, from step 7 to 8; otherwise it is 1. The flag is
     * passed on to the notifications step.
     */
    public ActivityModesFragment(ActivityModel activityModel, String name, boolean isPartOfWorkflow) {
        this.activityModel = activityModel;
        setStepName(name);
        this.isPartOfWorkflow = isPartOfWorkflow;
        if (isPartOfWorkflow) {
            setStepCount(2);
            setCurrentStep(7);
            setLastStep(8);
        } else
            setStepCount(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_choose_modes, container, false);
        ListView listView = (ListView) view.findViewById(R.id.modes_list);
        // The mode list is fetched from the controller's mode manager each time the view is built.
        TriggerList modes = getApp().getConnection().getController().getModeManager().getModes();
        // The same adapter instance is given to the save or set listener below, which reads the
        // user's selection from it on click.
        ActivityModesAdapter adapter = new ActivityModesAdapter(getActivity(), activityModel, modes);
        listView.setAdapter(adapter);
        Button setButton = (Button) view.findViewById(R.id.modes_set_button);
        LinearLayout twoButtons = (LinearLayout) view.findViewById(R.id.two_buttons);
        if (editing) {
            setButton.setVisibility(View.GONE);
            Button cancelButton = (Button) view.findViewById(R.id.cancel_modes_button);
            Button saveButton = (Button) view.findViewById(R.id.save_modes_button);
            cancelButton.setOnClickListener(new BackClickListener(this));
            saveButton.setOnClickListener(new SaveModesClickListener(this, adapter));

        } else {
            twoButtons.setVisibility(View.GONE);
            setButton.setOnClickListener(new AddModesClickListener(this, adapter));
        }
        return view;
    }

    @Override
    public String getAnalyticsScreenName() {
        return getString(R.string.analytics_screen_activites_modes_selection);
    }

}
