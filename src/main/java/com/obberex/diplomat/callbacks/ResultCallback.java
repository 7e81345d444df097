package com.obberex.diplomat.callbacks;

/**
 * The outcome of a request. onStart comes first; then onSuccess with {true, 0, data} when the
 * server accepted it, or onFailure with {false, status, message} otherwise.
 */
public interface ResultCallback {
    void onStart(Object... args);

    void onSuccess(Object... args);

    void onFailure(Object... args);
}
