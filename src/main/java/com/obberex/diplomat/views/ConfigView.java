package com.obberex.diplomat.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.config.ConfigItem;
import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.tasks.AdapterLoadTask;

/**
 * One setting of a device on its profile: the setting's label above its control. Subclasses make
 * the control, show a value in it, read what the user entered and say whether it is valid.
 */
public abstract class ConfigView {
    protected HubDevice device;

    protected ConfigItem item;

    private String label;

    private View view;

    protected TextView labelView;

    public void setDeviceModel(HubDevice device) {
        this.device = device;
    }

    public void setConfigItem(ConfigItem item) {
        this.item = item;
    }

    /**
     * The label shown; without one, the item's own.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label != null ? label : item.getLabel();
    }

    public View getView() {
        if (view == null) {
            Context context = DiplomatApplication.getInstance();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            labelView = new TextView(context);
            row.addView(labelView);
            row.addView(createControl(context));
            view = row;
            labelView.setText(getLabel());
            show(item.getValue());
        }
        return view;
    }

    /**
     * Shows the item's new value; a rebind for another change of the device keeps what the user
     * is entering in this setting.
     */
    public void bind(HubDevice device, ConfigItem item) {
        boolean changed = !String.valueOf(item.getValue()).equals(String.valueOf(this.item.getValue()));
        this.device = device;
        this.item = item;
        if (view != null) {
            labelView.setText(getLabel());
            if (changed) {
                show(item.getValue());
            }
        }
    }

    /**
     * Whether the entered value is valid; if not, the user is told which setting is wrong.
     */
    public boolean validate(Context context) {
        Object input = getInput();
        if (input == null || isValid(input.toString())) {
            return true;
        }
        Toast.makeText(context, context.getString(R.string.config_invalid_value, getLabel()), Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Sends the entered value when it is not the item's; a refusal is shown with the server's reason.
     */
    public void save() {
        Object input = getInput();
        if (input != null && !input.toString().equals(String.valueOf(item.getValue()))) {
            send(input);
        }
    }

    protected void send(Object value) {
        new AdapterLoadTask(DiplomatApplication.getInstance(), ActionRequestFactory.configRequest(device.getId(), item.getKey(), value), new ResultCallback() {
            @Override
            public void onStart(Object... args) {
            }

            @Override
            public void onResult(Object... args) {
                if (!(Boolean)args[0]) {
                    Toast.makeText(DiplomatApplication.getInstance(), String.valueOf(args[2]), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Object... args) {
                onResult(args);
            }
        }).execute();
    }

    /**
     * Lets go of what the view holds when its screen goes.
     */
    public void release() {
    }

    protected abstract View createControl(Context context);

    protected abstract void show(Object value);

    /**
     * What the user entered; null for a setting the user does not enter.
     */
    protected Object getInput() {
        return null;
    }

    protected boolean isValid(String input) {
        return true;
    }
}
