package com.obberex.diplomat.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.models.ControllerStatus;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.ControllerStatusHelper;

/**
 * Base list of hubs showing name and status. Subclasses decide row clicks in bindLayout and may
 * replace bindStatus.
 */
public abstract class HubListAdapter extends ArrayAdapter<Controller> {
    protected FragmentActivity activity;

    public HubListAdapter(FragmentActivity activity, Controller[] items) {

        // The layout id given to super matches the one getView inflates itself.
        super(activity, R.layout.listitem_fallback_hublist_item, items);

        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Controller controller = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View view;

        // Lookups run once per inflated row. Recycled rows reuse the holder from their tag.
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listitem_fallback_hublist_item, parent, false);

            //noinspection ConstantConditions
            viewHolder.row = (RelativeLayout) view.findViewById(R.id.fallback_hublist_item);
            viewHolder.icon = (ImageView) view.findViewById(R.id.status_icon);
            viewHolder.name = (TextView) view.findViewById(R.id.controller_name);
            viewHolder.status = (TextView) view.findViewById(R.id.controller_status);
            // Cache the viewHolder object inside the fresh view
            view.setTag(viewHolder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Populate the data from the data object via the viewHolder object
        // into the template view.
        viewHolder.name.setText(controller.getName());

        // Both binds run on every call, recycled rows included, so each must set every state it
        // touches on both branches.
        bindStatus(controller, viewHolder.status, viewHolder.icon);
        bindLayout(controller, viewHolder.row);

        // Return the completed view to render on screen
        return view;
    }

    /**
     * Called on each bind with the row's root layout. Subclasses attach row click handling here.
     */
    protected abstract void bindLayout(Controller controller, RelativeLayout row);

    protected void bindStatus(Controller controller, TextView status, ImageView icon) {

        // The status helper supplies both connection flags used below.
        ControllerStatus controllerStatus = ControllerStatusHelper.getStatus(controller);

        boolean isRemoteConnected = controllerStatus.isRemoteConnected();
        boolean isCloudConnected = controllerStatus.isCloudConnected();

        // Unavailable only when neither remote nor cloud is connected. Either one alone gives
        // Available.
        if (!isRemoteConnected && !isCloudConnected) {
            //TODO: Use strings for these status indicators
            status.setText("Unavailable");
            // Image level 0 marks unavailable and 1 marks available, and subclasses keep the same
            // levels.
            icon.setImageLevel(0);
        } else {
            status.setText("Available");
            icon.setImageLevel(1);
        }
    }

    /**
     * Lookup cache kept in each row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        RelativeLayout row;
        ImageView icon;
        TextView name;
        TextView status;
    }
}
