/*
 * Runs the activity behind a tapped row of the owner's list. It shows the loading overlay, reads
 * the row position from the view tag, and builds a run request from that item's id. It then
 * executes an AdapterLoadTask whose ActivityTaskCallback hides the overlay again.
 */
package com.obberex.diplomat.adapters;

import android.view.View;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.requests.ActionRequest;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.tasks.AdapterLoadTask;
import com.obberex.diplomat.util.Log;

class ActivityClickListener implements android.view.View.OnClickListener
{
    final ActivityListAdapter owner;

    ActivityClickListener(ActivityListAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        DiplomatApplication.getInstance().getLoadingOverlay().show(null, null);
        Log.d("Diplo/MALA/OCL", "Manual activity list item clicked.");
        // The tag is the Integer position that ActivityListAdapter.getView sets on each row.
        Integer pos = (Integer) view.getTag();
        ActionRequest request = ActionRequestFactory.createRunRequest(owner.items.get(
            pos.intValue()).getId().intValue());
        new AdapterLoadTask(DiplomatApplication.getInstance(),
            request, new ActivityTaskCallback(this)).execute();
    }
}
