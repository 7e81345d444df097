package com.obberex.diplomat.models;

import org.json.JSONObject;

/**
 * An activity started at a time.
 */
public class TimeActivity extends HubActivity {
    public TimeActivity(JSONObject data) {
        super(data);
    }
}
