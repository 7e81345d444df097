/*
 * Static wrappers that pass each message to android.util.Log under the caller's tag; d and debug
 * both log at debug level.
 */
package com.obberex.diplomat.util;

/**
 * The app's log: each call goes to android.util.Log under the given tag.
 */
public class Log {
    public static void d(String tag, String message) {
        // String.valueOf turns a null message into the text "null", so android.util.Log is never
        // handed null.
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable e) {
        android.util.Log.e(tag, String.valueOf(message), e);
    }
}
