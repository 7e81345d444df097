/*
 * Routes a room popup choice. Rename and delete each log an analytics event under the rooms
 * category, then open the matching dialog on the adapter for the stored position; any other item
 * does nothing.
 */
package com.obberex.diplomat.adapters;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.staples.R;

class RoomMenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
    final RoomLongClickListener owner;
    final int pos;
    
    RoomMenuItemClickListener(RoomLongClickListener owner, int pos)
    {
        this.owner = owner;
        this.pos = pos;
    }
    
    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        DiplomatApplication app = DiplomatApplication.getInstance();
        switch (item.getItemId())
        {
            case R.id.rename:
                app.trackEvent(R.string.analytics_cat_rooms,
                    R.string.analytics_press_roomrename);
                owner.owner.showRenameDialog(pos);
                break;
            case R.id.delete:
                app.trackEvent(R.string.analytics_cat_rooms,
                    R.string.analytics_press_roomremove);
                owner.owner.showDeleteDialog(pos);
        }
        // False reports the click as not handled, whichever item was chosen.
        return false;
    }
}
