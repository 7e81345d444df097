package com.obberex.diplomat.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.listeners.ControllerListener;
import com.obberex.diplomat.model.DeviceIcons;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;

/**
 * Shows one device in a layout. Subclasses find their views in bindViews (or onViewCreated) and
 * show the model in refresh (or onUpdatedImpl, onDeviceUpdated); onUpdate runs when the view is
 * built and whenever the hub's devices change while updates are on. The layout's device title and
 * icon (label_listitem_device_title, image_listitem_device_icon), where it has them, show the
 * device's name and getIconResource().
 */
public class DeviceView implements DeviceDisplay, ControllerListener {
    // Instance Variables //

    private final int layout;

    private final boolean selectable;

    private View view;

    private int deviceTypeId;

    /**
     * The shown device, under each name the views use.
     */
    protected final Device model, mModel, device, deviceModel;

    /**
     * The shown device when it is a hub device (else null; a subclass may set it).
     */
    protected HubDevice mDevice;

    protected DeviceController mDeviceController;

    /**
     * The built view (null until inflate), under each name the views use.
     */
    protected View rootView, mView;

    /**
     * The device's properties the view shows, under each name the views use.
     */
    protected final String[] bindings, properties;

    // Initializers //

    /**
     * @param keys the device's properties the view shows
     */
    public DeviceView(Device model, String[] keys, int layout) {
        this(model, keys, layout, true);
    }

    public DeviceView(Device model, String[] keys, int layout, boolean selectable) {
        this.model = mModel = device = deviceModel = model;
        this.mDevice = model instanceof HubDevice ? (HubDevice)model : null;
        this.bindings = properties = keys;
        this.layout = layout;
        this.selectable = selectable;
    }

    // Accessors //

    @Override
    public View getView() {
        return view;
    }

    public Device getModel() {
        return model;
    }

    @Override
    public Device getDevice() {
        return model;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    /**
     * The type id the icon follows: a Category id, or a DeviceSubcategory id (above 100), for which
     * the device's category stands.
     */
    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public int getIconResource() {
        return getCategoryIconResource();
    }

    /**
     * The icon of the device's kind (its type id's category).
     */
    public int getCategoryIconResource() {
        Integer category = deviceTypeId < 100 ? Integer.valueOf(deviceTypeId) : model.getInteger("categoryID");
        return DeviceIcons.categoryIcon(DeviceIcons.deviceTypeCode(category != null ? category : 0), true);
    }

    // Instance Methods //

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup parent) {
        view = rootView = mView = inflater.inflate(layout, parent, false);
        ImageView icon = (ImageView)view.findViewById(R.id.image_listitem_device_icon);
        if (icon != null) {
            icon.setImageResource(getIconResource());
        }
        bindViews();
        onViewCreated();
        setup();
        onUpdate();
    }

    public void bindViews() {
    }

    public void onViewCreated() {
    }

    public void refresh() {
    }

    public void onUpdatedImpl() {
    }

    public void onDeviceUpdated() {
    }

    /**
     * Shows the device's name, then its state (refresh, onUpdatedImpl, onDeviceUpdated).
     */
    public void onUpdate() {
        TextView title = (TextView)view.findViewById(R.id.label_listitem_device_title);
        if (title != null && model != null) {
            title.setText(model.getName());
        }
        refresh();
        onUpdatedImpl();
        onDeviceUpdated();
        update();
    }

    /**
     * The hooks of the views that build themselves in setup, redraw in update, and follow their
     * device between attach (register) and detach (unregister).
     */
    public void setup() {
    }

    public void update() {
    }

    public void attach() {
    }

    public void detach() {
    }

    public void register() {
    }

    public void unregister() {
    }

    @Override
    public void startUpdates() {
        attach();
        register();
        DiplomatApplication.getInstance().getHubManager().getListenerRegistry().addListener("devices", this);
    }

    @Override
    public void stopUpdates() {
        detach();
        unregister();
        DiplomatApplication.getInstance().getHubManager().getListenerRegistry().removeListener("devices", this);
    }

    @Override
    public void onRefresh() {
        if (view != null) {
            onUpdate();
        }
    }
}
