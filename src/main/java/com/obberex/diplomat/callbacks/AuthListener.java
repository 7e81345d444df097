package com.obberex.diplomat.callbacks;

/**
 * The outcome of an authorization request: onSuccess with the server's answer (a JSONObject, or
 * the auth code as a String), onFailure with a Pair of the status and the message.
 */
public interface AuthListener {
    void onSuccess(Object response);

    void onFailure(Object error);
}
