package com.obberex.diplomat.adapters;

import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.Room;
import com.obberex.diplomat.views.DeviceDisplay;

import java.util.Comparator;

/**
 * Sorts rows by room id, then by item id. A Room header uses its own id as room id and null as
 * item id, and nulls sort first. For example, a header for room 5 sorts just before the device
 * with roomID 5 and id 12.
 */
class ItemComparator implements Comparator {
	
	final DeviceListAdapter owner;
	
	ItemComparator(DeviceListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object o1, Object o2) {
		DeviceDisplay d1 = (DeviceDisplay) o1;
		DeviceDisplay d2 = (DeviceDisplay) o2;
		return compareItems(d1, d2);
	}
	
	public int compareItems(DeviceDisplay one, DeviceDisplay two) {
		// Null rows, and rows with a null device, sort before all others. Two nulls compare equal.
		if(one != null || two != null) {
			if(one == null)
				return -1;
			if(two == null)
				return 1;
			
			Device dev1 = one.getDevice();
			Device dev2 = two.getDevice();
			
			if(dev1 != null || dev2 != null) {
				if(dev1 == null)
					return -1;
				if(dev2 == null)
					return 1;
				
				boolean isRoom1 = dev1 instanceof Room;
				boolean isRoom2 = dev2 instanceof Room;
				
				//Compare the room IDs
				Integer roomId2 = dev2.getInteger(isRoom2 ? "id" : "roomID");
				Integer roomId1 = dev1.getInteger(isRoom1 ? "id" : "roomID");
				
				int result;
				if((result = compareIds(roomId1, roomId2)) == 0) {
					//If they're from the same room, compare the item IDs.
					Integer itemId2 = isRoom2 ? null : dev2.getInteger("id");
					Integer itemId1 = isRoom1 ? null : dev1.getInteger("id");
					
					result = compareIds(itemId1, itemId2);
				}
				
				return result;
			}
		}
		return 0;
	}
	
	//Avoid NPEs in the comparisons
	private int compareIds(Integer one, Integer two) {
		//If both are the same, return 0 treat nulls equal
		if(one == two)
			return 0;
		//If either are null
		if(one == null)
			return -1;
		if(two == null)
			return 1;
		
		//If neither are null
		return one.compareTo(two);
	}

}
