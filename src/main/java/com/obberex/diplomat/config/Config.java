package com.obberex.diplomat.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the shared preferences file "settings".
 */
public class Config {
    // Constants //

    public static final String PREFERENCES = "settings";

    // Instance Variables //

    private final ServerConfig server;

    // Initializers //

    public Config(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        server = new ServerConfig(context, preferences);
    }

    // Accessors //

    public ServerConfig getServer() {
        return server;
    }
}
