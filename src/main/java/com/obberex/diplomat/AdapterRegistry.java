package com.obberex.diplomat;

import com.obberex.diplomat.models.AdapterModel;

import java.util.Arrays;
import java.util.List;

/**
 * The protocol adapters the app knows, under the names it shows for them. An alarm panel's
 * devices are added by its installer, so the app does not offer to add them.
 */
public class AdapterRegistry {
    public static final List<AdapterModel> knownAdapters = Arrays.asList(new AdapterModel("Z-Wave", "Z-Wave"),
            new AdapterModel("Hue", "Philips Hue"), new AdapterModel("Nest", "Nest"), new AdapterModel("Jawbone", "Jawbone UP"),
            new AdapterModel("AlarmPanel", "Alarm Panel"));

    static {
        knownAdapters.get(4).setRequiresAuthentication(true);
    }
}
