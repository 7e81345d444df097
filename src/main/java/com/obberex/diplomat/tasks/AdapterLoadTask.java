/*
 * Each task holds one of two callback kinds, set by its constructor, and reports to it twice: at
 * the start of execute, then from deliver when the REST client replies. Between the two, the
 * request's key stays in the hub's pending requests, and an accepted reply is stored in the hub
 * before either callback hears it.
 */
package com.obberex.diplomat.tasks;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.network.RestClient;
import com.obberex.diplomat.requests.ActionRequest;

/**
 * Sends one ActionRequest to the current hub on a background task and hands the result
 * {ok, status, data or message} to its callback on the main thread.
 */
public class AdapterLoadTask {
    // Instance Variables //

    private final ActionRequest request;

    /**
     * Only one of listener and callback is non-null, depending on which constructor built the
     * task.
     */
    private final com.obberex.diplomat.listeners.ResultCallback listener;

    private final com.obberex.diplomat.callbacks.ResultCallback callback;

    /**
     * Kept from execute so deliver clears and stores on the same hub even if the current hub
     * changes meanwhile.
     */
    private Controller hub;

    // Initializers //

    /**
     * @param context the caller's context (the application or a screen); the task uses the
     *                application's session.
     */
    public AdapterLoadTask(Object context, ActionRequest request, com.obberex.diplomat.listeners.ResultCallback listener) {
        this.request = request;
        this.listener = listener;
        this.callback = null;
    }

    public AdapterLoadTask(Object context, ActionRequest request, com.obberex.diplomat.callbacks.ResultCallback callback) {
        this.request = request;
        this.listener = null;
        this.callback = callback;
    }

    // Instance Methods //

    public AdapterLoadTask execute() {
        if (listener != null) {
            listener.onStart();
        }
        if (callback != null) {
            callback.onStart();
        }
        hub = DiplomatApplication.getInstance().getHubManager().getCurrentController();
        if (hub != null) {
            hub.getPendingRequests().add(request.getKey());
        }
        // With no current hub the id falls back to 0, e.g. "/hubs/0/devices"; deliver then skips
        // store.
        String path = "/hubs/" + (hub != null ? hub.getId() : 0) + "/" + request.getPath();
        DiplomatApplication.getInstance().getSession().getRestClient().send(request.getMethod(), path, request.getBody(), new RestClient.Reply() {
            @Override
            public void onReply(boolean ok, int status, Object data) {
                deliver(ok, status, data);
            }
        });
        return this;
    }

    void deliver(boolean ok, int status, Object data) {
        if (hub != null) {
            hub.getPendingRequests().remove(request.getKey());
        }
        if (ok && hub != null) {
            request.store(hub, data);
        }
        if (listener != null) {
            // Only status -1 counts as failure here; any other status, even with ok false, goes to
            // onResult.
            if (status == -1) {
                listener.onFailure(ok, status, data);
            } else {
                listener.onResult(ok, status, data);
            }
        }
        if (callback != null) {
            // Chosen by ok, not by status.
            if (ok) {
                callback.onSuccess(ok, status, data);
            } else {
                callback.onFailure(ok, status, data);
            }
        }
    }
}
