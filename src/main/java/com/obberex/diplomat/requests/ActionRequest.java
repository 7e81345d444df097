package com.obberex.diplomat.requests;

import com.obberex.diplomat.models.Controller;

import org.json.JSONObject;

/**
 * One request to the current hub: a method, a path below the hub (/hubs/{id}/...) and an
 * optional JSON body.
 */
public class ActionRequest {
    // Instance Variables //

    private final String method;

    private final String path;

    private final JSONObject body;

    // Initializers //

    public ActionRequest(String method, String path, JSONObject body) {
        this.method = method;
        this.path = path;
        this.body = body;
    }

    // Accessors //

    public String getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public JSONObject getBody() {
        return body;
    }

    /**
     * What tells two requests apart: the method and the path.
     */
    public String getKey() {
        return method + " " + path;
    }

    // Instance Methods //

    /**
     * Keeps an accepted reply's data in the hub's model, before the callback hears of it. Requests
     * whose replies the model holds override it.
     */
    public void store(Controller hub, Object data) {
    }
}
