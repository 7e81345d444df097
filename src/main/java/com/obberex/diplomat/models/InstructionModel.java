package com.obberex.diplomat.models;

import org.json.JSONObject;

/**
 * One step of a catalog device's setup instructions: {"step", "text", "image", "authorize"}.
 */
public class InstructionModel {
    private int step;

    private String text;

    private String imageUrl;

    private boolean authorizable;

    /**
     * Reads the step; its image is named relative to imageBaseUrl.
     */
    public void parse(JSONObject json, String imageBaseUrl) {
        step = json.optInt("step");
        text = json.optString("text");
        imageUrl = imageBaseUrl + json.optString("image");
        authorizable = json.optBoolean("authorize");
    }

    public int getStep() {
        return step;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Whether this step is the user's authorization of the app with the device's service.
     */
    public boolean isAuthorizable() {
        return authorizable;
    }
}
