/*
 * Stand-in for a class of the Play Services client library (not served here): the null check that
 * com.google.android.gms.common.c calls.
 */
package com.google.android.gms.internal;

public class fB {
    /** Returns value, or throws NullPointerException with the message when it is null. */
    public static <T> T a(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
