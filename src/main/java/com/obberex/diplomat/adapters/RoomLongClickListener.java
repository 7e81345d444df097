/*
 * Opens the rename/delete popup on a long press of a room row. It takes the position from the
 * row's RoomViewTag and hands it to a RoomMenuItemClickListener.
 */
package com.obberex.diplomat.adapters;

import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.PopupMenu;

import com.obberex.diplomat.staples.R;

class RoomLongClickListener implements OnLongClickListener
{
    final RoomListAdapter owner;
    
    RoomLongClickListener(RoomListAdapter owner)
    {
        this.owner = owner;
    }
    
    @Override
    public boolean onLongClick(View v)
    {
        RoomListAdapter.RoomViewTag tag = (RoomListAdapter.RoomViewTag) v.getTag();
        Integer pos = tag.position;
        
        PopupMenu popup = new PopupMenu(owner.app, v);
        popup.setOnMenuItemClickListener(new RoomMenuItemClickListener(this, pos));
        popup.inflate(R.menu.room_listitem_popup);
        popup.show();
        // Returning true consumes the long press, so the row's tap action does not also run.
        return true;
    }
}
