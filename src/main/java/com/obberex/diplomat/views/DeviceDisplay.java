package com.obberex.diplomat.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.diplomat.models.Device;

/**
 * A row or screen part that shows one device (or room): the lists hold these.
 */
public interface DeviceDisplay {
    /**
     * Builds the view (again) below parent and shows the device in it.
     */
    void inflate(LayoutInflater inflater, ViewGroup parent);

    View getView();

    /**
     * Whether tapping it opens something.
     */
    boolean isSelectable();

    Device getDevice();

    /**
     * Between these two, the view follows changes of the hub's devices.
     */
    void startUpdates();

    void stopUpdates();
}
