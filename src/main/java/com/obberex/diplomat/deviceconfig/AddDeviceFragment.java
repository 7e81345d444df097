/*
 * Lets the user narrow the catalog by device type and manufacturer with two spinners, then go on
 * to the device assistant or to a protocol choice. Each spinner starts with the current selection
 * only; onCreateView then asks the catalog for both filtered lists, and the replies go to the
 * response handlers. The selections live in fields that the listeners read and write through the
 * getters and setters.
 */
package com.obberex.diplomat.deviceconfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.obberex.diplomat.fragments.BaseFragment;
import com.obberex.diplomat.models.DeviceOption;
import com.obberex.diplomat.network.DeviceCatalog;
import com.obberex.diplomat.staples.R;

import java.util.Comparator;

/**
 * The add-device screen: the device's type and manufacturer, chosen from the catalog (each choice
 * narrows the other list), then the device assistant for them, or the choice of a protocol.
 */
public class AddDeviceFragment extends BaseFragment {
    /**
     * Starts at the catalog's entry that filters nothing, so the first manufacturer request asks
     * for all manufacturers.
     */
    DeviceOption selectedType = DeviceCatalog.ALL_TYPES;

    DeviceOption selectedManufacturer = DeviceCatalog.ALL_MANUFACTURERS;

    ArrayAdapter<DeviceOption> typeAdapter;

    ArrayAdapter<DeviceOption> manufacturerAdapter;

    Spinner typeSpinner;

    Spinner manufacturerSpinner;

    /**
     * The entry that filters nothing first, then by name.
     */
    class OptionComparator implements Comparator<DeviceOption> {
        @Override
        public int compare(DeviceOption a, DeviceOption b) {
            // Ranks 0 for an entry with id 0 and 1 for any other, so the id 0 entry sorts first;
            // for example a with id 0 and b with id 5 gives 0 - 1 = -1. Two entries of equal rank
            // fall through to their names, ignoring case.
            int rank = (a.getId() == 0 ? 0 : 1) - (b.getId() == 0 ? 0 : 1);
            return rank != 0 ? rank : a.getName().compareToIgnoreCase(b.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adddevice, container, false);
        typeAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);
        // Seeds the adapter with the current selection so the spinner has an item to show before
        // the catalog replies.
        typeAdapter.add(selectedType);
        typeSpinner = (Spinner)view.findViewById(R.id.spinner_adddevice_type);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new TypeSelectedListener(this));
        manufacturerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);
        manufacturerAdapter.add(selectedManufacturer);
        manufacturerSpinner = (Spinner)view.findViewById(R.id.spinner_adddevice_manufacturer);
        manufacturerSpinner.setAdapter(manufacturerAdapter);
        manufacturerSpinner.setOnItemSelectedListener(new ManufacturerSelectedListener(this));
        view.findViewById(R.id.button_adddevice_assistant).setOnClickListener(new FindDeviceClickListener(this));
        view.findViewById(R.id.button_adddevice_protocol).setOnClickListener(new ChooseDeviceClickListener(this));
        // Both filtered lists are requested here at once, each from the other's current selection.
        onTypeChanged();
        onManufacturerChanged();
        return view;
    }

    DeviceOption getSelectedType() {
        return selectedType;
    }

    /**
     * Only stores the choice; the manufacturers list is narrowed only when onTypeChanged is called
     * after it.
     */
    void setSelectedType(DeviceOption type) {
        selectedType = type;
    }

    DeviceOption getSelectedManufacturer() {
        return selectedManufacturer;
    }

    void setSelectedManufacturer(DeviceOption manufacturer) {
        selectedManufacturer = manufacturer;
    }

    /**
     * The manufacturers list keeps those that make the chosen type.
     */
    void onTypeChanged() {
        DeviceCatalog.filterManufacturers(selectedType, new ManufacturerResponseHandler(this));
    }

    void onManufacturerChanged() {
        // Asks the catalog for the types filtered by the chosen manufacturer; the reply goes to
        // TypeResponseHandler.
        DeviceCatalog.filterTypes(selectedManufacturer, new TypeResponseHandler(this));
    }
}
