/*
 * Fallback factory: the list row and the detail screen are both a DefaultView, inflated from
 * different layouts. A DefaultView binds a title, a state label and the device type's icon, then
 * fills them from the model's name and its "value" through stateText. The activity passed to the
 * constructor is not kept.
 */
package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DeviceView;

/**
 * The views of a device whose type has no factory of its own: its icon, name and state.
 */
public class DefaultViewFactory {
    public DefaultViewFactory(FragmentActivity activity) {
    }

    public DeviceView createListItemView(HubDevice dm, ConnectionType connectionType) {
        return new DefaultView(dm, R.layout.device_listitem_default);
    }

    /**
     * Neither connectionType nor isSettings changes the result; only the layout differs from the
     * list row.
     */
    public DeviceView createView(HubDevice dm, ConnectionType connectionType, boolean isSettings) {
        return new DefaultView(dm, R.layout.device_detail_default);
    }

    /**
     * The state from "value": 0 Off, 100 On, else the level in percent; none without a value.
     */
    static String stateText(Device d) {
        Integer value = d.getInteger("value");
        // For example 0 gives "Off", 100 gives "On" and 45 gives "45%"; a value above 100 or below
        // 0 also gets a percent sign.
        return value == null ? "" : value == 0 ? "Off" : value == 100 ? "On" : value + "%";
    }

    private static class DefaultView extends DeviceView {
        private TextView name;

        private TextView state;

        DefaultView(HubDevice dm, int layout) {
            // The two keys are the model properties that refresh reads.
            super(dm, new String[] {"name", "value"}, layout);
            setDeviceTypeId(BaseDeviceViewFactory.getDeviceTypeId(dm));
        }

        @Override
        public void bindViews() {
            // Both the list and detail layouts are expected to carry these three ids, since the
            // same lookups run for either.
            name = (TextView)getView().findViewById(R.id.label_listitem_device_title);
            state = (TextView)getView().findViewById(R.id.label_listitem_device_state);
            ((ImageView)getView().findViewById(R.id.image_listitem_device_icon)).setImageResource(getIconResource());
        }

        @Override
        public void refresh() {
            // bindViews has to have run first, or name and state are still null here.
            name.setText(getModel().getName());
            state.setText(stateText(getModel()));
        }
    }
}
