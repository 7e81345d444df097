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
	
	ItemComparator(DeviceListAdapter d) {
		this.owner = d;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		DeviceDisplay d1 = (DeviceDisplay) arg0;
		DeviceDisplay d2 = (DeviceDisplay) arg1;
		return compareItems(d1, d2);
	}
	
	public int compareItems(DeviceDisplay one, DeviceDisplay two) {
		// Null rows, and rows with null j(), sort before all others. Two nulls compare equal.
		if(one != null || two != null) {
			if(one == null)
				return -1;
			if(two == null)
				return 1;
			
			Device i1 = one.getDevice();
			Device i2 = two.getDevice();
			
			if(i1 != null || i2 != null) {
				if(i1 == null)
					return -1;
				if(i2 == null)
					return 1;
				
				boolean i1r = i1 instanceof Room;
				boolean i2r = i2 instanceof Room;
				
				//Compare the room IDs
				Integer id2a = i2.getInteger(i2r ? "id" : "roomID");
				Integer id1a = i1.getInteger(i1r ? "id" : "roomID");
				
				int i1a;
				if((i1a = compareIds(id1a, id2a)) == 0) {
					//If they're from the same room, compare the item IDs.
					Integer id2b = i2r ? null : i2.getInteger("id");
					Integer id1b = i1r ? null : i1.getInteger("id");
					
					i1a = compareIds(id1b, id2b);
				}
				
				return i1a;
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
