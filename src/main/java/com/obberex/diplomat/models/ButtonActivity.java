package com.obberex.diplomat.models;

import org.json.JSONObject;

/**
 * An activity started by a button (a scene); a hidden one is run by the hub's automations.
 */
public class ButtonActivity extends HubActivity {
    public ButtonActivity(JSONObject data) {
        super(data);
    }

    public String getDisplayName() {
        return getName();
    }
}
