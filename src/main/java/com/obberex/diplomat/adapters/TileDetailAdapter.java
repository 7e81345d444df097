/*
 * Lists a set of devices by room, one row per room showing that room's name. The constructor
 * buckets the devices by their "roomID" value, so the row count is the number of distinct rooms,
 * not devices. Rows keep the order in which each room first appears among the devices.
 */
package com.obberex.diplomat.adapters;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.Room;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TileDetailAdapter extends BaseAdapter
{
    private ArrayList<HubDevice> devices;
    private Map<Integer, ArrayList<HubDevice>> devicesByRoom;
    private ArrayList<Integer> roomIds;
    private DiplomatApplication app;
    
    public TileDetailAdapter(Context ctxt,
        ArrayList<HubDevice> devices)
    {
        // The context must be the DiplomatApplication itself, or the cast throws
        // ClassCastException.
        app = (DiplomatApplication) ctxt;
        this.devices = devices;
        Log.d("Diplo/RDLA", "ndevs: "
            + String.valueOf(this.devices.size()));
        
        // Groups the devices by room, keeping the order in which rooms first appear
        devicesByRoom = new HashMap<Integer, ArrayList<HubDevice>>();
        roomIds = new ArrayList<Integer>();
        for (HubDevice device : this.devices)
        {
            // Example: devices in rooms 3, 5, 3 give roomIds [3, 5] and a count of 2. A null
            // roomID forms its own group, since HashMap accepts a null key.
            Integer roomId = (Integer) device
                .getValue("roomID");
            if (devicesByRoom.containsKey(roomId))
            {
                devicesByRoom.get(roomId).add(device);
            }
            else
            {
                ArrayList<HubDevice> roomDevices = new ArrayList<HubDevice>();
                roomDevices.add(device);
                devicesByRoom.put(roomId, roomDevices);
                // roomIds gives the rows a stable order, since HashMap iteration order is not
                // defined.
                roomIds.add(roomId);
            }
        }
    }
    
    @Override
    public int getCount()
    {
        return devicesByRoom.size();
    }
    
    @Override
    public Object getItem(int pos)
    {
        // Rows are addressed by position through roomIds, so no item or id is exposed.
        return null;
    }
    
    @Override
    public long getItemId(int pos)
    {
        return 0;
    }
    
    @Override
    public View getView(int pos, View view, ViewGroup list)
    {
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) app
                .getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listitem_tiledetail,
                list, false);
        }
        // The room is resolved from the room index on each bind, by the id stored at this
        // position.
        Room room = app.getController().getModel().getRoomManager()
            .getRoomIndex().findById(roomIds.get(pos));
        // When no room matches, the title is cleared, so a recycled row keeps no earlier text.
        if (room != null)
        {
            String roomName = room.getRoomName();
            TextView title = (TextView) view
                .findViewById(R.id.label_listitem_tiledetail_title);
            title.setText(roomName);
        }
        else
        {
            ((TextView) view.findViewById(R.id.label_listitem_tiledetail_title)).setText("");
        }
        
        
        return view;
    }
}
