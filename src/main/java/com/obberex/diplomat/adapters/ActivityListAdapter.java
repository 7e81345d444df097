/*
 * Backs a flat list of activities, inflating one titled row per item and attaching two shared
 * listeners, with each row's position as its tag. A tap runs the activity through
 * ActivityClickListener. A long press opens a popup whose choices come back here as
 * showRemoveDialog or editActivity with that position. Editing fetches details through
 * ActivityService, and showConfigureFragment puts the configuration fragment on screen.
 */
package com.obberex.diplomat.adapters;

import android.app.AlertDialog;
import android.app.Service;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.activityedit.ConfigureActivityFragment;
import com.obberex.diplomat.models.ButtonActivity;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.services.ActivityService;
import com.obberex.diplomat.staples.R;

import java.util.ArrayList;

public class ActivityListAdapter extends BaseAdapter
{
    private FragmentActivity activity;
    /**
     * One listener instance serves every row and tells rows apart only by the view tag.
     */
    private android.view.View.OnClickListener clickListener = new ActivityClickListener(this);
    private android.view.View.OnLongClickListener longClickListener = new ActivityLongClickListener(this);
    /**
     * Package-visible so the listeners can read items by position.
     */
    ArrayList<Device> items;

    public ActivityListAdapter(FragmentActivity activity, ArrayList<Device> items)
    {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids change when items are reordered or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) DiplomatApplication.getInstance().getSystemService(
                Service.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activities_listitem, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.label_listitem_activity_title);
        // Every item must be a ButtonActivity; another Device subtype would throw
        // ClassCastException here.
        name.setText(((ButtonActivity) items.get(position)).getName());

        convertView.setOnClickListener(clickListener);
        convertView.setOnLongClickListener(longClickListener);
        // Set on each call, so a recycled row always points at its current position.
        convertView.setTag(new Integer(position));
        return convertView;
    }

    void showRemoveDialog(Integer pos)
    {
        final String msg = String.format("Would you like to remove %s?", ((ButtonActivity) items.get(pos)).getName());
        // The id is taken now, so confirming removes this activity even if positions shift while
        // the dialog is open.
        Integer id = ((ButtonActivity) items.get(pos)).getId();

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Remove Activity");
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new SceneConfirmListener(this, id));
        builder.setNegativeButton("Cancel", new DismissListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    final void editActivity(Integer pos)
    {
        // The overlay is shown before the details request is made.
        DiplomatApplication.getInstance().getLoadingOverlay().show(null, null);

        ActivityService.request(items.get(pos).getId(), "Scene",
            new ActivityDetailsCallback(this));
    }

    void showConfigureFragment(ActivityModel model)
    {
        /* Create new fragment and pass to it the created model */
        ConfigureActivityFragment newFragment = new ConfigureActivityFragment(model);
        newFragment.setTitle(activity.getResources().getString(R.string.fragment_title_configure_activity));
        String tag = newFragment.getIdentifier().toString();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_content,
            newFragment, tag);
        transaction.addToBackStack(tag).commit();
        // Runs the committed transaction right away instead of on a later pass of the main thread.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

}
