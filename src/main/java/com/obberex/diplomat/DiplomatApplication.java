package com.obberex.diplomat;

import android.app.Application;

import com.obberex.diplomat.config.Config;
import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.managers.DataManager;
import com.obberex.diplomat.managers.HubManager;
import com.obberex.diplomat.managers.OverlayManager;
import com.obberex.diplomat.managers.Session;

/**
 * The one application object: it holds the app's settings and the signed-in session.
 */
public class DiplomatApplication extends Application {
    // Class Variables //

    private static DiplomatApplication instance;

    // Instance Variables //

    private Config config;

    private HubManager hubManager;

    private Session session;

    private OverlayManager overlayManager;

    // Overridden Methods //

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        config = new Config(this);
        hubManager = new HubManager();
        session = new Session(config.getServer(), hubManager);
        overlayManager = new OverlayManager(this);
        // The image library loads the device setup instructions' pictures.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
    }

    // Accessors //

    public static DiplomatApplication getInstance() {
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public Session getSession() {
        return session;
    }

    public HubManager getHubManager() {
        return hubManager;
    }

    /**
     * The hubs, the current one and the account: the hub manager.
     */
    public HubManager getDataStore() {
        return hubManager;
    }

    /**
     * The current hub's model, or null before a hub is chosen.
     */
    public DataManager getDataManager() {
        Controller hub = hubManager.getCurrentController();
        return hub != null ? hub.getModel() : null;
    }

    /**
     * The current hub, or null before one is chosen.
     */
    public Controller getController() {
        return hubManager.getCurrentController();
    }

    /**
     * The hubs and the current one: the hub manager.
     */
    public HubManager getSessionManager() {
        return hubManager;
    }

    public OverlayManager getOverlayManager() {
        return overlayManager;
    }

    /**
     * The hubs and the session: the hub manager.
     */
    public HubManager getManager() {
        return hubManager;
    }

    /**
     * The connection to the hubs: the hub manager (getController() is the current hub).
     */
    public HubManager getConnection() {
        return hubManager;
    }

    /**
     * The loading dialog over the shown screen.
     */
    public OverlayManager getProgressDialog() {
        return overlayManager;
    }

    public OverlayManager getProgressToast() {
        return overlayManager;
    }

    public OverlayManager getProgressIndicator() {
        return overlayManager;
    }

    public OverlayManager getProgressOverlay() {
        return overlayManager;
    }

    public OverlayManager getLoadingOverlay() {
        return overlayManager;
    }

    /**
     * What redraws the shown screen.
     */
    public OverlayManager getUiRefresher() {
        return overlayManager;
    }

    // Instance Methods //

    /**
     * Drops the current hub, before the app connects to another one.
     */
    public void resetConnection() {
        hubManager.setCurrentController(null);
    }

    /**
     * Records a user action (category and action are string resources) in the app's log.
     */
    public void trackEvent(int category, int action) {
        trackEventWithLabel(category, getString(action));
    }

    public void trackEventWithLabel(int category, String label) {
        Log.i("Diplo/Analytics", getString(category) + ": " + label);
    }

    /**
     * Records a user action (category a string resource, action its text) in the app's log.
     */
    public void trackEvent(int category, String action) {
        trackEventWithLabel(category, action);
    }
}
