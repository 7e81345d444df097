package com.obberex.diplomat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberex.diplomat.activities.MainActivity;
import com.obberex.diplomat.config.Config;
import com.obberex.diplomat.config.ServerConfig;
import com.obberex.diplomat.staples.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * Starts the stand-in server on a free port, points the app's server setting at it, and drives
 * the app from MainActivity as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;

    @Before public void startServer() throws Exception {
        server = StandInServer.start(0);
        DiplomatApplication.getInstance().getSharedPreferences(Config.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(ServerConfig.KEY_API_URL, server.getApiUrl()).commit();
    }

    /** The requests still on their way are answered before the app and the server go. */
    @After public void stopServer() throws Exception {
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        drained.await(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Launches MainActivity and follows the activity it hands over to, if any. */
    protected Activity launch() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            return main;
        }
        return follow(next);
    }

    /** Signs in on the login screen as a user would; returns the signed-in MainActivity. */
    protected Activity signIn() throws Exception {
        final Activity login = launch();
        ((TextView)login.findViewById(R.id.field_login_email)).setText("demo@example.com");
        ((TextView)login.findViewById(R.id.field_login_password)).setText("diplomat1");
        login.findViewById(R.id.button_login_signin).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(shadowOf(login).getNextStartedActivity());
    }

    protected Activity follow(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>)Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (background requests take real time). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The app goes to the background and comes back; it reads the hub again meanwhile. */
    protected void comeBack(Activity main) throws Exception {
        android.app.Instrumentation app = new android.app.Instrumentation();
        app.callActivityOnPause(main);
        app.callActivityOnStop(main);
        app.callActivityOnRestart(main);
        app.callActivityOnStart(main);
        app.callActivityOnResume(main);
        waitFor(AppTestBase::settled);
    }

    /** Connects to another hub as a user would: Settings, the hub, Connect. */
    protected void connectTo(Activity main, String hub) throws Exception {
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        waitFor(() -> find(top(main).getView(), hub) != null);
        tap(top(main).getView(), hub);
        tap(top(main).getView(), "Connect");
        waitFor(() -> top(main) instanceof com.obberex.diplomat.fragments.DashboardFragment);
    }

    /** Opens the activity's editor from its row's long-press menu. */
    protected void editActivity(Activity main, String name) throws Exception {
        pickFromMenu(top(main).getView(), name, R.id.edit_activity);
        waitFor(() -> top(main) instanceof com.obberex.diplomat.activityedit.ConfigureActivityFragment);
    }

    /** Long-presses the row that shows the text below root, then picks the item of its menu. */
    protected static void pickFromMenu(View root, String text, int item) {
        View row = find(root, text);
        while (!row.isLongClickable()) {
            row = (View)row.getParent();
        }
        row.performLongClick();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Whether the app has no request to the hub in flight. */
    protected static boolean settled() {
        return DiplomatApplication.getInstance().getController().getPendingRequests().isEmpty();
    }

    /** Signs in and waits until the dashboard has the hub's devices and rooms. */
    protected Activity dashboard() throws Exception {
        Activity main = signIn();
        waitFor(() -> top(main) instanceof com.obberex.diplomat.fragments.DashboardFragment
                && texts(top(main).getView()).contains("Lights") && !DiplomatApplication.getInstance().getDataManager().getRooms().isEmpty());
        return main;
    }

    /** The device with this id in the stand-in server's state of its first hub. */
    protected org.json.JSONObject serverDevice(int id) throws Exception {
        return StandInServer.find(server.getState().getJSONArray("hubs").getJSONObject(0).getJSONArray("devices"), id);
    }

    /** Taps the list row that shows the text below root, as a user would. */
    protected void tapItem(View root, String text) throws Exception {
        View row = find(root, text);
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View)row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>)row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        waitFor(() -> true);
    }

    /** Signs in and opens the Activities tile once the hub's activities are in. */
    protected Activity activities() throws Exception {
        Activity main = dashboard();
        waitFor(() -> !DiplomatApplication.getInstance().getDataManager().getActivityStore().getManualActivities().isEmpty());
        tap(top(main).getView(), "Activities");
        waitFor(() -> texts(top(main).getView()).contains("Porch Scene"));
        return main;
    }

    /** The screen on top of the signed-in app's stack. */
    protected static android.support.v4.app.Fragment top(Activity main) {
        return ((android.support.v4.app.FragmentActivity)main).getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    /** Taps the shown text below root, as a user would: on the nearest view that takes taps. */
    protected void tap(View root, String text) throws Exception {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View)view.getParent();
        }
        view.performClick();
        waitFor(() -> true);
    }

    /** The shown TextView with this text below root. */
    protected static View find(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView)root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && root.getVisibility() == View.VISIBLE && i < ((ViewGroup)root).getChildCount(); i++) {
            View found = find(((ViewGroup)root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of every shown TextView (buttons included) below root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView)view).getText();
            out.add(text.length() > 0 ? text.toString() : "[" + ((TextView)view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                collect(((ViewGroup)view).getChildAt(i), out);
            }
        }
    }

    /** The system re-creates the activity, as on a rotation: the new one, its screens restored. */
    protected Activity recreate(Activity main) throws Exception {
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        main.recreate();
        waitFor(() -> controller.get() != main);
        return controller.get();
    }
}
