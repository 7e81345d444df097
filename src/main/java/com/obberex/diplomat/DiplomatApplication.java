package com.obberex.diplomat;

import android.app.Application;

import com.obberex.diplomat.config.Config;
import com.obberex.diplomat.managers.HubManager;
import com.obberex.diplomat.managers.Session;

/**
 * The one application object: it holds the app's settings and the signed-in session.
 */
public class DiplomatApplication extends Application
{
    // Class Variables //

    private static DiplomatApplication instance;

    // Instance Variables //

    private Config config;

    private HubManager hubManager;

    private Session session;

    // Overridden Methods //

    @Override public void onCreate()
    {
        super.onCreate();
        instance = this;
        config = new Config(this);
        hubManager = new HubManager();
        session = new Session(config.getServer(), hubManager);
    }

    // Accessors //

    public static DiplomatApplication getInstance()
    {
        return instance;
    }

    public Config getConfig()
    {
        return config;
    }

    public Session getSession()
    {
        return session;
    }

    public HubManager getHubManager()
    {
        return hubManager;
    }
}
