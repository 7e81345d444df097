package com.obberex.diplomat.services;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.requests.ActionRequest;
import com.obberex.diplomat.tasks.AdapterLoadTask;

/**
 * The current hub's modes and their triggers on the server.
 */
public class TriggerService
{
    /**
     * Asks for the hub's modes with their triggers; the callback (if any) gets the list.
     */
    public static void fetch(boolean force, ResultCallback callback)
    {
        new AdapterLoadTask(DiplomatApplication.getInstance(), new ActionRequest("GET", "modes", null), callback).execute();
    }
}
