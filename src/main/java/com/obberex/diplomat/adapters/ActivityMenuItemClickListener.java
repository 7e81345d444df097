/*
 * Carries a popup choice on an activity row back to the adapter that built the row. When the
 * long-click listener has a grouped owner, pos must be a (group, child) Pair. Otherwise it must be
 * the Integer position in the flat list, and a mismatched type throws ClassCastException.
 */
package com.obberex.diplomat.adapters;

import android.util.Pair;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.obberex.diplomat.staples.R;

class ActivityMenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
    final ActivityLongClickListener owner;
    final Object pos;
    
    ActivityMenuItemClickListener(ActivityLongClickListener owner, Object pos)
    {
        this.owner = owner;
        this.pos = pos;
    }
    
    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.edit_activity:
                if (owner.groupOwner != null)
                    owner.groupOwner.editActivity((Pair<Integer, Integer>) pos);
                else
                    owner.owner.editActivity((Integer) pos);
                break;
                
            case R.id.delete_activity:
                if (owner.groupOwner != null)
                    owner.groupOwner.confirmRemove((Pair<Integer, Integer>) pos);
                else
                    owner.owner.showRemoveDialog((Integer) pos);
                break;
                
            default:
                break;
        }
        
        // Returning false reports the menu click as not handled, for both choices and for unknown
        // ids alike.
        return false;
    }
}
