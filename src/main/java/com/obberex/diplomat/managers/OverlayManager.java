package com.obberex.diplomat.managers;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obberex.diplomat.activities.PreflightActivity;

/**
 * Shows the screens that come over the signed-in app.
 */
public class OverlayManager {
    // Instance Variables //

    private final Context context;

    /** The activity on screen, which shows the loading dialog. */
    private Activity shown;

    private ProgressDialog loading;

    // Initializers //

    public OverlayManager(Context context) {
        this.context = context;
        ((Application)context).registerActivityLifecycleCallbacks(new ShownActivityTracker());
    }

    /**
     * Covers the screen with a loading dialog (title and message may be null) until hideLoading.
     */
    public void showLoading(String title, String message) {
        hideLoading();
        if (shown != null) {
            loading = ProgressDialog.show(shown, title, message, true);
        }
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /**
     * The loading dialog under the names the screens use (show, hide, dismiss).
     */
    public void show(String title, String message) {
        showLoading(title, message);
    }

    public void show(String title, String message, boolean indeterminate, boolean cancelable) {
        showLoading(title, message);
    }

    public void hide() {
        hideLoading();
    }

    public void dismiss() {
        hideLoading();
    }

    /**
     * Redraws the shown screen (the UI refresher: after a device's views changed).
     */
    public void refresh() {
        if (shown != null) {
            shown.getWindow().getDecorView().invalidate();
        }
    }

    private class ShownActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            shown = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (shown == activity) {
                shown = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    // Instance Methods //

    /**
     * With show, opens the account registration screen over the app; Back returns to it.
     */
    public void showRegistration(boolean show) {
        if (show) {
            context.startActivity(new Intent(context, PreflightActivity.class)
                    .putExtra(PreflightActivity.EXTRA_REGISTER, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
