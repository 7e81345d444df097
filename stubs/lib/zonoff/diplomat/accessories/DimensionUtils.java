/*
 * Stand-in for the maker's utility library (lib.zonoff.diplomat.accessories), which can't be had:
 * a small working replacement with the members the app calls (sizes, text checks, alerts, times).
 */
package lib.zonoff.diplomat.accessories;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import java.util.Calendar;

public class DimensionUtils {
    /** Letters, digits, spaces and _ . - @ : (the texts the app shows name these). */
    private static final String MESSAGE_CHARS = "[\\p{L}\\p{N} _.\\-@:]+";

    /** Names may also hold an apostrophe. */
    private static final String NAME_CHARS = "[\\p{L}\\p{N} '_.\\-@:]+";

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isValidName(String name) {
        return name != null && !name.trim().isEmpty() && name.matches(NAME_CHARS);
    }

    public static boolean hasValidCharacters(String text) {
        return text != null && text.matches(MESSAGE_CHARS);
    }

    public static boolean isDigits(String text) {
        return text != null && text.matches("[0-9]+");
    }

    /** A time of day given in minutes after midnight, today. */
    public static Calendar toCalendar(int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, minutes / 60);
        calendar.set(Calendar.MINUTE, minutes % 60);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** The app's launch URI: controlURI with the parameter callbackParamName set to scheme. */
    public static String formatLaunchUri(String controlUri, String callbackParamName, String scheme) {
        return Uri.parse(controlUri).buildUpon().appendQueryParameter(callbackParamName, scheme).build().toString();
    }

    public static void showAlert(Context context, String title, String message) {
        showAlert(context, title, message, null);
    }

    public static void showAlert(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, onOk).show();
    }

    public static void showErrorDialog(Context context, String title, String message) {
        showAlert(context, title, message, null);
    }
}
