package com.obberex.diplomat.services;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.model.ActivityCategory;
import com.obberex.diplomat.requests.ActionRequest;
import com.obberex.diplomat.tasks.AdapterLoadTask;

/**
 * The current hub's activities on the server.
 */
public class ActivityService
{
    /**
     * Asks for the hub's activities of a category; the callback (if any) gets the list.
     */
    public static void fetch(ResultCallback callback, ActivityCategory category)
    {
        new AdapterLoadTask(DiplomatApplication.getInstance(),
                new ActionRequest("GET", "activities?category=" + category.name(), null), callback).execute();
    }
}
