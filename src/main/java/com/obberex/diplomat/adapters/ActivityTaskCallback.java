/*
 * Ends the loading state begun by ActivityClickListener. Success and failure each hide the
 * application's loading overlay, and the start notice is ignored, so the overlay comes down
 * whichever way the run request ends.
 */
package com.obberex.diplomat.adapters;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;

class ActivityTaskCallback implements ResultCallback
{
    final ActivityClickListener owner;
    
    ActivityTaskCallback(ActivityClickListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onStart(Object... params)
    {
    }

    @Override
    public void onSuccess(Object... params)
    {
        DiplomatApplication.getInstance().getLoadingOverlay().hide();
    }
        
    @Override
    public void onFailure(Object... params)
    {
        DiplomatApplication.getInstance().getLoadingOverlay().hide();
    }
}
