package com.obberex.diplomat.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.obberex.diplomat.staples.R;

/**
 * Where the server is: the setting "api_url", or the built-in default. The URL ends in "/api".
 */
public class ServerConfig {
    // Constants //

    public static final String KEY_API_URL = "api_url";

    // Instance Variables //

    private final SharedPreferences preferences;

    private final String defaultApiUrl;

    // Initializers //

    ServerConfig(Context context, SharedPreferences preferences) {
        this.preferences = preferences;
        this.defaultApiUrl = context.getString(R.string.default_api_url);
    }

    // Accessors //

    public String getApiUrl() {
        return preferences.getString(KEY_API_URL, defaultApiUrl);
    }
}
