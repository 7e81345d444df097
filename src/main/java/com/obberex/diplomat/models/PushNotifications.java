package com.obberex.diplomat.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.requests.ActionRequest;
import com.obberex.diplomat.tasks.AdapterLoadTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The phone's push settings: on/off and vibrate, kept in the app's preferences ("MyPreferences"),
 * and which kinds of alert (device, activity, trigger) the current hub sends, applied to the
 * server.
 */
public class PushNotifications {
    // Constants //

    public static final String PREFERENCES = "MyPreferences";

    /** Set when push is turned on: the dashboard then turns on every kind of alert once. */
    public static final String KEY_REQUESTED = "requestedPushNotifications";

    private static final String KEY_ENABLED = "pushEnabled";

    private static final String KEY_VIBRATE = "pushVibrate";

    // Class Variables //

    private static PushNotifications instance;

    // Instance Variables //

    private final Context context;

    private final SharedPreferences preferences;

    private Boolean enabled;

    private Boolean vibrate;

    private boolean deviceAlerts;

    private boolean activityAlerts;

    private boolean triggerAlerts;

    // Initializers //

    private PushNotifications(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        enabled = preferences.contains(KEY_ENABLED) ? preferences.getBoolean(KEY_ENABLED, false) : null;
        vibrate = preferences.contains(KEY_VIBRATE) ? preferences.getBoolean(KEY_VIBRATE, false) : null;
    }

    /** The application's push settings (made again for a new application object). */
    public static synchronized PushNotifications getInstance() {
        if (instance == null || instance.context != DiplomatApplication.getInstance()) {
            instance = new PushNotifications(DiplomatApplication.getInstance());
        }
        return instance;
    }

    // Accessors //

    /** Null until a value is saved. */
    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setDeviceAlertsEnabled(boolean enabled) {
        deviceAlerts = enabled;
    }

    public void setActivityAlertsEnabled(boolean enabled) {
        activityAlerts = enabled;
    }

    public void setTriggerAlertsEnabled(boolean enabled) {
        triggerAlerts = enabled;
    }

    // Instance Methods //

    public void saveEnabled() {
        SharedPreferences.Editor editor = preferences.edit().putBoolean(KEY_ENABLED, enabled);
        if (enabled) {
            editor.putBoolean(KEY_REQUESTED, true);
        }
        editor.commit();
    }

    public void saveVibrate() {
        preferences.edit().putBoolean(KEY_VIBRATE, vibrate).commit();
    }

    public void applyDeviceAlerts() {
        apply("deviceAlerts", deviceAlerts);
    }

    public void applyActivityAlerts() {
        apply("activityAlerts", activityAlerts);
    }

    public void applyTriggerAlerts() {
        apply("triggerAlerts", triggerAlerts);
    }

    /** Sends one alert choice to the current hub's notification settings. */
    private void apply(String kind, boolean on) {
        try {
            new AdapterLoadTask(DiplomatApplication.getInstance(), new ActionRequest("PUT", "notifications", new JSONObject().put(kind, on)),
                    (com.obberex.diplomat.listeners.ResultCallback)null).execute();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
