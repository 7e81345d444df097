package com.obberex.diplomat.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.listeners.ControllerListener;
import com.obberex.diplomat.model.DeviceIcons;
import com.obberex.diplomat.models.Device;

/**
 * Shows one device in a layout. Subclasses find their views in bindViews and show the model in
 * refresh; onUpdate runs when the view is built and whenever the hub's devices change while
 * updates are on.
 */
public class DeviceView implements DeviceView2, ControllerListener
{
    // Instance Variables //

    private final Device model;

    private final int layout;

    private final boolean selectable;

    private View view;

    private int deviceTypeId;

    // Initializers //

    /**
     * @param keys the device's properties the view shows
     */
    public DeviceView(Device model, String[] keys, int layout)
    {
        this(model, keys, layout, true);
    }

    public DeviceView(Device model, String[] keys, int layout, boolean selectable)
    {
        this.model = model;
        this.layout = layout;
        this.selectable = selectable;
    }

    // Accessors //

    @Override public View getView()
    {
        return view;
    }

    public Device getModel()
    {
        return model;
    }

    @Override public Device getDevice()
    {
        return model;
    }

    @Override public boolean isSelectable()
    {
        return selectable;
    }

    /**
     * The type id the icon follows: a Category id, or a DeviceSubcategory id (above 100), for which
     * the device's category stands.
     */
    public void setDeviceTypeId(int deviceTypeId)
    {
        this.deviceTypeId = deviceTypeId;
    }

    public int getIconResource()
    {
        Integer category = deviceTypeId < 100 ? Integer.valueOf(deviceTypeId) : model.getInteger("categoryID");
        return DeviceIcons.categoryIcon(DeviceIcons.deviceTypeCode(category != null ? category : 0), true);
    }

    // Instance Methods //

    @Override public void inflate(LayoutInflater inflater, ViewGroup parent)
    {
        view = inflater.inflate(layout, parent, false);
        bindViews();
        onUpdate();
    }

    public void bindViews()
    {
    }

    public void refresh()
    {
    }

    public void onUpdate()
    {
        refresh();
    }

    @Override public void startUpdates()
    {
        DiplomatApplication.getInstance().getHubManager().getListenerRegistry().addListener("devices", this);
    }

    @Override public void stopUpdates()
    {
        DiplomatApplication.getInstance().getHubManager().getListenerRegistry().removeListener("devices", this);
    }

    @Override public void onRefresh()
    {
        if (view != null) {
            onUpdate();
        }
    }
}
