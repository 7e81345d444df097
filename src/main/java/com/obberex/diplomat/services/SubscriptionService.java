package com.obberex.diplomat.services;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.requests.ActionRequest;
import com.obberex.diplomat.tasks.AdapterLoadTask;

/**
 * The current hub's service subscriptions on the server.
 */
public class SubscriptionService {
    /**
     * Asks for the hub's subscriptions; the callback (if any) gets the list.
     */
    public static void fetch(ResultCallback callback) {
        new AdapterLoadTask(DiplomatApplication.getInstance(), new ActionRequest("GET", "subscriptions", null), callback).execute();
    }
}
