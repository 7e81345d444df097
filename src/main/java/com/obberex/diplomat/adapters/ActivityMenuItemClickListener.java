package com.obberex.diplomat.adapters;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.obberex.diplomat.staples.R;

/**
 * Passes popup choices to the adapter, using the position captured at long-press time.
 */
class ActivityMenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
    final ActivityLongClickListener owner;
    final Integer pos;
    
    ActivityMenuItemClickListener(ActivityLongClickListener owner, Integer pos)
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
                owner.owner.editActivity(pos);
                break;
                
            case R.id.delete_activity:
                owner.owner.showRemoveDialog(pos);
                break;
                
            default:
                break;
        }
        
        // The click is always reported as unhandled. Unknown item ids do nothing.
        return false;
    }
}
