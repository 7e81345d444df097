/*
 * Opens the edit/delete popup on a long press of an activity row and hands the row's tag to an
 * ActivityMenuItemClickListener. Exactly one of two owners is set: the flat ActivityListAdapter
 * through the first constructor, or a grouped adapter through the second, which leaves owner null.
 */
package com.obberex.diplomat.adapters;

import android.view.View;
import android.widget.PopupMenu;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.staples.R;

class ActivityLongClickListener implements android.view.View.OnLongClickListener
{
    final ActivityListAdapter owner;

    /** The grouped list's adapter, when the rows are its (their tags are (group, child) pairs). */
    ActivityGroupListAdapter groupOwner;
    
    ActivityLongClickListener(ActivityListAdapter owner)
    {
        this.owner = owner;
    }

    ActivityLongClickListener(ActivityGroupListAdapter groupOwner)
    {
        this((ActivityListAdapter)null);
        this.groupOwner = groupOwner;
    }
    
    @Override
    public boolean onLongClick(View view)
    {
        boolean consumed = false;
        Object pos = view.getTag();
        // A row without a tag gets no popup and the press is not consumed, so false is returned.
        if (pos != null)
        {
            PopupMenu popup = new PopupMenu(DiplomatApplication.getInstance(), view);
            popup.setOnMenuItemClickListener(
                new ActivityMenuItemClickListener(this, pos));
            popup.inflate(R.menu.activities_listitem_popup);
            popup.show();

            consumed = true;
        }

        return consumed;
    }
}
