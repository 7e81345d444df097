/*
 * Expandable activity list whose child rows carry a checkbox. getChildView binds each row's name
 * and, when the activity has an entry in the inherited checkedByActivity map, its checked state
 * and highlight. It then tags both the row and its checkbox with the activity and the row view.
 * Both point at one shared ActivityCheckClickListener, which does the toggling and keeps
 * checkedCount in step.
 */
package com.obberex.diplomat.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obberex.diplomat.listeners.SelectionListener;
import com.obberex.diplomat.lists.ActivityGroupSource;
import com.obberex.diplomat.models.HubActivity;
import com.obberex.diplomat.staples.R;

public class CheckableActivityAdapter extends ExpandableActivityListAdapter {

    /**
     * Must be set through setSelectionListener before any row is clicked, because the click
     * handler calls it without a null check.
     */
    SelectionListener listener;

    private View.OnClickListener checkListener = new ActivityCheckClickListener(this);

    public CheckableActivityAdapter(FragmentActivity context, ActivityGroupSource source) {
        super(context, source);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.activities_list_item_with_checkbox, parent, false);
        }

        final TextView activityNameText = (TextView) v.findViewById(R.id.label_listitem_activity_title);
        final View activityIcon = v.findViewById(R.id.activity_list_row_item_activity_icon);
        activityIcon.setVisibility(View.GONE);
        HubActivity act = (HubActivity) getChild(groupPosition, childPosition);
        activityNameText.setText(act.getName());
        CheckBox check = (CheckBox) v.findViewById(R.id.checkbox_activity_selected);

        // Rows for activities with no map entry keep whatever check state and background the
        // recycled view had.
        if(checkedByActivity.get(act) != null) {
            check.setChecked(checkedByActivity.get(act));
            v.setBackgroundResource(checkedByActivity.get(act) ? R.drawable.listitem_blue : R.drawable.listitem_default);
        }

        // A fresh tag is made on every bind, so a recycled row never points at its old activity.
        ActivityCheckTag tag = new ActivityCheckTag(act, v);
        check.setOnClickListener(checkListener);
        check.setTag(tag);

        v.setOnClickListener(checkListener);
        v.setTag(tag);

        return v;
    }

    class ActivityCheckTag{
        private HubActivity activity;
        private View view;

        ActivityCheckTag(HubActivity activity, View view) {
            this.activity = activity;
            this.view = view;
        }

        public HubActivity getActivity() {
            return activity;
        }

        public View getView() {
            return view;
        }
    }
}
