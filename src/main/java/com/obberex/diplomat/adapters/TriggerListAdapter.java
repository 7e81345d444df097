/*
 * Shows the trigger store's ActivityModel list as rows with an icon and a name. Every row is wired
 * to a shared click listener and a shared long-click listener, which get the row's model and
 * position from its TriggerTag. confirmDelete raises an Ok/Cancel dialog; Ok removes the trigger
 * from this list, writes the list into the store and saves it, and the result goes to
 * refreshCallback. The listener and callback objects read this adapter's package-level fields
 * directly, so those fields are state they all share.
 */
package com.obberex.diplomat.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.builders.ActivityModel;
import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.models.TriggerStore;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.model.DeviceIcons;
import com.obberex.diplomat.models.HubDevice;

import java.util.List;

public class TriggerListAdapter  extends BaseAdapter {
    DiplomatApplication app;
    FragmentActivity context;
    /**
     * May be null, which getCount reports as an empty list.
     */
    List<ActivityModel> triggers;
    TriggerStore triggerStore;
    ActivityModel selectedTrigger;

    ResultCallback refreshCallback = new TriggerDeleteCallback(this);

    View.OnLongClickListener longClickListener = new TriggerLongClickListener(this);

    View.OnClickListener clickListener = new TriggerTypeClickListener(this);


    public TriggerListAdapter(FragmentActivity context, List<ActivityModel> triggers, TriggerStore triggerStore){
        this.context = context;
        this.triggers = triggers;
        this.triggerStore = triggerStore;
        this.app = (DiplomatApplication)this.context.getApplication();
    }

    public int getCount() {
        return triggers == null ? 0 : triggers.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A null entry is allowed: its row gets the default image and keeps whatever label a
        // recycled view had.
        final ActivityModel trigger = triggers.get(position);
        if(view == null) {
            final LayoutInflater inflater =  (LayoutInflater) DiplomatApplication.getInstance()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listitem_mode, parent, false);
        }

        final TextView label = (TextView) view.findViewById(R.id.label_listitem_mode_trigger_placeholder);
        final ImageView icon = (ImageView) view.findViewById(R.id.image_listitem_mode_icon);
        final int DEFAULT_TRIGGER_IMAGE = R.drawable.icn02warningfire_01_ph;

        if(trigger == null) {
            icon.setImageResource(DEFAULT_TRIGGER_IMAGE);
        } else {
            // Triggers without a known device use the default image. Otherwise the device's
            // category gives the image.
            final HubDevice device = trigger.getTriggerDevice() != null ? app.getDataManager().getDeviceById(trigger.getTriggerDevice().getId()) : null;
            // A device that is found but has no category id also falls back to the default. With a
            // category id c, the icon is categoryIcon(deviceTypeCode(c), true).
            final int iconId = device != null && device.getCategoryId() != null
                    ? DeviceIcons.categoryIcon(DeviceIcons.deviceTypeCode(device.getCategoryId()), true) : DEFAULT_TRIGGER_IMAGE;

            icon.setImageResource(iconId);
            label.setText(trigger.getName());
        }

        // The tag carries the model and position for the shared click and long-click listeners.
        view.setTag(new TriggerTag(trigger, position));
        view.setOnClickListener(clickListener);
        view.setOnLongClickListener(longClickListener);

        return view;
    }

    /**
     * toDelete may be null: the message then reads "this trigger", and the Ok listener receives
     * null.
     */
    final void confirmDelete(ActivityModel toDelete) {

        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("Delete a Trigger");
        dialog.setMessage("Do you want to delete " +(toDelete != null ? toDelete.getName() : "this trigger")+"?");
        dialog.setPositiveButton("Ok", new DeleteTriggerConfirmListener( this ,toDelete));
        dialog.setNegativeButton("Cancel", new CancelTriggerDeleteListener( this ));
        dialog.create().show();
    }

    /**
     * Model and position of a row, read back by the row listeners.
     */
    public class TriggerTag {
        public ActivityModel model;
        public Integer position;
        public TriggerTag(ActivityModel model, int position) {
            this.model = model;
            this.position = position;
        }
    }
}
