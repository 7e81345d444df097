/*
 * Lists the model's rooms, one row per room, with the room name, an icon showing whether the room
 * holds devices, and a RoomViewTag carrying its position. Rooms are re-read from the room manager
 * on construction and on every notifyDataSetChanged, so callers refresh the list through that
 * method. A tap goes to RoomClickListener only for rooms with devices. A long press goes to
 * RoomLongClickListener, whose menu calls back into showRenameDialog or showDeleteDialog.
 * filterRoomDevices is shared with the click listener to decide which devices count.
 */
package com.obberex.diplomat.adapters;

import android.app.AlertDialog;
import android.app.Service;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.collections.DeviceCollection;
import com.obberex.diplomat.collections.RoomList;
import com.obberex.diplomat.model.Category;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.Room;
import com.obberex.diplomat.staples.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoomListAdapter extends BaseAdapter
{
    /**
     * Both listeners are shared by every row and find their room through the view tag.
     */
    private SingleClickListener    clickListener = new RoomClickListener(this);
    private View.OnLongClickListener longClickListener = new RoomLongClickListener(this);

    FragmentActivity               activity;
    DiplomatApplication            app;
    /**
     * May be null; getCount and getView then treat the list as empty.
     */
    RoomList roomList;

    public RoomListAdapter (FragmentActivity activity)
    {
        this.activity = activity;
        app = (DiplomatApplication) this.activity.getApplication();
        reloadRooms();
    }
    
    private void reloadRooms()
    {
        roomList = app.getController().getModel().getRoomManager().getRoomList();
    }
    
    @Override
    public void notifyDataSetChanged()
    {
        // The reload must come before the base notification, since the views it triggers read
        // roomList.
        reloadRooms();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return roomList != null ? roomList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Rows are looked up through roomList by position, so no item or id is exposed.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    /**
     * position locates the room; selected is true only when the room has at least one device.
     */
    class RoomViewTag
    {
        public int position;
        public boolean selected;
        
        public RoomViewTag(int pos, boolean selected)
        {
            this.position = pos;
            this.selected = selected;
        }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Stays false if the list, room or model is missing, which selects the empty-room icon.
        boolean hasDevices = false;
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) app
                .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.room_listitem, parent, false);
        }
        if (roomList != null)
        {
            Room room = roomList.getAt(position);

            // When the room or model is missing, the recycled row keeps its earlier listeners, tag
            // and text.
            if (room != null && app.getController().getModel() != null)
            {
                TextView name = (TextView) convertView.findViewById(R.id.label_listitem_room_name);
                DeviceCollection devices =
                  app.getController().getModel().getDeviceManager().getDevicesForRoom(room.getId());
                name.setText(room.getRoomName());

                // The unfiltered count decides clickability, so a room holding only controllers is
                // still tappable.
                if (devices != null && devices.size() > 0)
                {
                    hasDevices = true;
                    convertView.setOnClickListener(clickListener);
                } else {
                    convertView.setOnClickListener(null);
                }
                convertView.setOnLongClickListener(longClickListener);

                convertView.setTag(new RoomViewTag(position, hasDevices));
                convertView.setContentDescription(room.getRoomName());
            }
        }
        // The icon shows whether the room holds any devices
        ImageView iv =
            (ImageView) convertView.findViewById(R.id.image_listitem_device_icon);
        if (iv != null && hasDevices)
        {
            iv.setImageDrawable(convertView.getResources().getDrawable(
                R.drawable.icn03room_01_ph));
        }
        else if (iv != null && !hasDevices)
        {
            iv.setImageDrawable(convertView.getResources().getDrawable(
                R.drawable.icn03room_00_ph));
        }
        return convertView;
    }

    public void performRoomClick()
    {
        // Delegates to the shared click listener's reset.
        clickListener.reset();
    }

    void showRenameDialog(int position)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(app
            .getString(R.string.dialog_rename_room) + ": "
            + roomList.getAt(position).getRoomName());
        builder.setMessage(app
            .getString(R.string.dialog_enter_a_name_for_this_room));

        final EditText nameInput = new EditText(this.activity);
        builder.setView(nameInput);
        // The position and input field go to the listener, which looks up the room and reads the
        // text only when Save is pressed.
        builder.setPositiveButton("Save", new RoomRenameConfirmListener(this,
            nameInput, position));
        builder.setNegativeButton("Cancel", new RoomRenameCancelListener(this));
        builder.show();
    }

    final void showDeleteDialog(int position)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(app
            .getString(R.string.dialog_delete_room));
        builder.setMessage(String.format("Do you want to remove %s?",
            roomList.getAt(position).getRoomName()));

        // The id, not the position, is handed on, so the delete targets this room even if the list
        // reloads first.
        Integer id = roomList.getAt(position).getId();

        builder.setPositiveButton("Remove", new RoomDeleteConfirmListener(this,
            id));
        builder.setNegativeButton("Cancel", new RoomDeleteCancelListener(this));
        builder.show();
    }
    
    /**
     * Returns null for a null collection, otherwise only HubDevice devices passing the type
     * filter. Callers treat null and empty alike.
     */
    List<HubDevice> filterRoomDevices(DeviceCollection devices)
    {
        // Example: a light, a controller and a device with no category yield a list holding only
        // the light.
        List<HubDevice> filterDevices = null;
        if (devices != null)
        {
            filterDevices = new ArrayList<HubDevice>();
            HubDevice dmdevice;
            for (Iterator iterator = devices.iterator(); iterator.hasNext();)
            {
                Device device = (Device) iterator.next();
                if (device instanceof HubDevice)
                {
                    dmdevice = (HubDevice) device;
                    // Devices without a category and those of category 8 or 9 (controllers) are left out
                    Integer type = dmdevice.getCategoryId();
                    if (type != null && type.intValue() != Category.Controller.ordinal() && type.intValue() != Category.SceneController.ordinal())
                    {
                        filterDevices.add(dmdevice);
                    }
                }
            }
        }
        
        return filterDevices;
    }
}
