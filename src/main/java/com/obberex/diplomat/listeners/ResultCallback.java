package com.obberex.diplomat.listeners;

/**
 * The outcome of a hub request. onStart comes first; then onResult with {ok, status, data or
 * message} for every answer the server gave, or onFailure when no answer came.
 */
public interface ResultCallback {
    void onStart(Object... args);

    void onResult(Object... args);

    void onFailure(Object... args);
}
