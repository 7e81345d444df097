/*
 * Shows each mode of a TriggerList as a row with a checkbox, checked when its id is in the model
 * data's "modes" array. The checked state lives only in the selected id set. A row click toggles
 * its id there and redraws the list. getSelectedModes writes the set back out as a JSONArray.
 */
package com.obberex.diplomat.adapters;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.lists.TriggerList;
import com.obberex.diplomat.model.DeviceIcons;
import com.obberex.diplomat.models.TriggerStore;
import com.obberex.diplomat.staples.R;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

/**
 * The hub's modes, each checked when the activity runs in it (its "modes": the modes' ids); a
 * tap checks or unchecks a mode.
 */
public class ActivityModesAdapter extends BaseAdapter implements View.OnClickListener {
    private final FragmentActivity activity;

    private final TriggerList modes;

    private final Set<Integer> selected = new HashSet<>();

    public ActivityModesAdapter(FragmentActivity activity, ActivityModel model, TriggerList modes) {
        this.activity = activity;
        this.modes = modes;
        // optJSONArray gives null when "modes" is missing or not an array, so nothing starts
        // checked. optInt turns an entry that cannot be read as a number into 0.
        JSONArray chosen = model.getData().optJSONArray("modes");
        for (int i = 0; chosen != null && i < chosen.length(); i++) {
            selected.add(chosen.optInt(i));
        }
    }

    @Override
    public int getCount() {
        return modes.size();
    }

    @Override
    public Object getItem(int position) {
        return modes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.activities_list_item_with_checkbox, parent, false);
        }
        TriggerStore mode = modes.get(position);
        ((TextView)view.findViewById(R.id.label_listitem_activity_title)).setText(mode.getName());
        ((ImageView)view.findViewById(R.id.activity_list_row_item_activity_icon)).setImageResource(DeviceIcons.modeIcon(mode.getId()));
        ((CheckBox)view.findViewById(R.id.checkbox_activity_selected)).setChecked(selected.contains(mode.getId()));
        // The tag carries the mode id to onClick, and a reused row gets the new row's tag here.
        view.setTag(mode.getId());
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View row) {
        Integer id = (Integer)row.getTag();
        // remove returns false when the id was not checked, so the id is added instead, which
        // toggles it in one step.
        if (!selected.remove(id)) {
            selected.add(id);
        }
        notifyDataSetChanged();
    }

    /**
     * The ids of the checked modes, in the list's order.
     */
    public JSONArray getSelectedModes() {
        JSONArray ids = new JSONArray();
        // Walking the modes rather than the set gives the list's order and leaves out ids that
        // match no listed mode.
        for (TriggerStore mode : modes) {
            if (selected.contains(mode.getId())) {
                ids.put(mode.getId());
            }
        }
        return ids;
    }
}
