/*
 * Backs a list of device rows, building a `DeviceDisplay` per device: a search row when compact, a
 * card row otherwise. Room or group headers can be mixed in. The `View.OnClickListener`
 * constructors set `useItemListener` false and use the given listener. The `SingleClickListener`
 * constructors set it true and pick an item listener, by default `DeviceItemClickListener`.
 * `getView` inflates each row from its `DeviceDisplay` and tags it with an `ItemTag` carrying the
 * position. The click listener uses that position to index `items` and open a detail screen.
 * `pauseAll` and `resumeAll` forward update control to every row.
 */
package com.obberex.diplomat.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.model.Category;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.model.DeviceIcons;
import com.obberex.diplomat.fragments.DeviceDetailFragment;
import com.obberex.diplomat.fragments.SecurityPanelFragment;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.deviceconfig.DeviceConfigFragment;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.Room;
import com.obberex.diplomat.models.Thermostat;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.views.DeviceDisplay;
import com.obberex.diplomat.views.RoomHeaderRow;
import com.obberex.diplomat.views.devices.DeviceViewFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter over DeviceDisplay rows built by DeviceViewFactory, optionally interleaved with
 * RoomHeaderRow headers.
 */
public class DeviceListAdapter extends BaseAdapter {
	private FragmentActivity activity;
	private List<DeviceDisplay> items;
	private DeviceViewFactory rowFactory;
	private Context context;
	private Boolean compact;
	private Boolean showRooms;
	private Boolean includeHidden;
	private Boolean useItemListener;
	private View.OnClickListener clickListener;
	private ConnectionType connectionType;
	private SingleClickListener itemListener;
	private Boolean showBackground = true;

	public DeviceListAdapter(FragmentActivity activity, List<? extends Device> list, boolean showRooms) {
		this(activity, list, showRooms, false);
	}
	public DeviceListAdapter(FragmentActivity activity, List<? extends Device> list, boolean showRooms, boolean compact) {
		// `null` resolves to the `SingleClickListener` overload, the more specific one. With
		// `includeHidden` true, this gives selectable rows the default `DeviceItemClickListener`.
		this(activity, list, showRooms, compact, null, true);
	}
	public DeviceListAdapter(FragmentActivity activity, List<? extends Device> list, boolean showRooms, boolean compact, SingleClickListener itemListener) {
		this(activity, list, showRooms, compact, itemListener, true);
	}
	public DeviceListAdapter(FragmentActivity activity, List<? extends Device> list, boolean showRooms, boolean compact, View.OnClickListener l, boolean includeHidden, boolean showBackground) {
		this(activity, list, showRooms, compact, l, includeHidden);
		// The background flag is set after the chained constructor, which has already built the
		// rows; `getView` reads it later.
		this.showBackground = showBackground;
	}
	/**
	 * `connectionType` is not set on this path, so card rows are created with a null connection
	 * type.
	 */
	public DeviceListAdapter(FragmentActivity activity, List<? extends Device> list, boolean showRooms, boolean compact, View.OnClickListener l, boolean includeHidden) {
		this.activity = activity;
		this.context = activity;
		this.compact = compact;
		this.showRooms = showRooms;
		this.includeHidden = includeHidden;
		loadItems(list);
		Log.d("Diplo/DLA", "isMulti");
		useItemListener = false;
		clickListener = l;
	}
	public DeviceListAdapter(FragmentActivity activity, List<? extends Device> list, boolean showRooms, boolean compact, SingleClickListener l, boolean includeHidden) {
		this(activity, list, showRooms, compact, l, includeHidden, ConnectionType.REMOTE);
	}
	public DeviceListAdapter(FragmentActivity activity, List<? extends Device> list, boolean showRooms, boolean compact, SingleClickListener l, boolean includeHidden, ConnectionType connectionType) {
		this.activity = activity;
		this.context = activity;
		this.compact = compact;
		this.showRooms = showRooms;
		this.includeHidden = includeHidden;
		this.connectionType = connectionType;
		loadItems(list);
		Log.d("Diplo/DLA", "isSingle");
		useItemListener = true;
		// Without hidden devices no item listener is kept, so selectable rows get a null click
		// listener in `getView`.
		if (!this.includeHidden) {
			this.itemListener = null;
		}
		else if (l == null) {
			this.itemListener = new DeviceItemClickListener();
		} else {
			this.itemListener = l;
		}
	}
	
	public DeviceListAdapter(FragmentActivity activity, HashMap<String, ArrayList<Device>> list, boolean showRooms, boolean compact, SingleClickListener l, boolean includeHidden, ConnectionType connectionType) {
		this.activity = activity;
		this.context = activity;
		this.compact = compact;
		this.showRooms = showRooms;
		this.includeHidden = includeHidden;
		this.connectionType = connectionType;
		loadGroupedItems(list);
		Log.d("Diplo/DLA", "isSingle");
		useItemListener = true;
		if (!this.includeHidden) {
			this.itemListener = null;
		}
		else if (l == null) {
			this.itemListener = new DeviceItemClickListener();
		} else {
			this.itemListener = l;
		}
	}
	
	public void loadGroupedItems(HashMap<String, ArrayList<Device>> in) {
		if(rowFactory == null) {
			rowFactory = new DeviceViewFactory(activity);
		}
		items = new ArrayList<DeviceDisplay>();
		// Groups appear in the `HashMap`'s iteration order, which is unspecified, and the items
		// are not sorted afterwards. Each group gets a header built from a bare `Room` holding
		// only the key as its name.
		Object[] keys = in.keySet().toArray();
		for(int i = 0; i < keys.length; i++) {
			String key = (String) keys[i];
			ArrayList<Device> group = in.get(key);
			Room r = new Room();
			r.set("name", key);
			RoomHeaderRow header = new RoomHeaderRow(r, null, R.layout.room_list_header, false);
			items.add(header);
			for(int n = 0; n < group.size(); n++) {
				Device dev = group.get(n);
				DeviceDisplay row = compact ? rowFactory.createSearchView(dev, includeHidden) : rowFactory.createCardView(dev, connectionType);
				items.add(row);
			}
		}
	}
	
	public void loadItems(List<? extends Device> in) {
		if(rowFactory == null) {
			rowFactory = new DeviceViewFactory(activity);
		}
		items = new ArrayList<DeviceDisplay>();
		Iterator<? extends Device> i = in.iterator();
		while(i.hasNext()) {
			Device dev = i.next();
			DeviceDisplay row = compact ? rowFactory.createSearchView(dev, includeHidden) : rowFactory.createCardView(dev, connectionType);
			items.add(row);
			// Room headers are only added when `showRooms` is set and the device has a `roomID`
			// that the room index can resolve.
			if (showRooms) {
				Integer roomId = dev.getInteger("roomID");
				if (roomId != null) {
					Room roomData = DiplomatApplication.getInstance().getController().getModel().getRoomManager().getRoomIndex().findById(roomId);
					if (roomData != null) {
						// `ItemComparator` keys a header by its room's `"id"` and gives it a null
						// item id, which sorts first. For example, a header for room 3 and device
						// 12 in room 3 have equal room ids, and null versus 12 gives -1, so the
						// header comes first.
						RoomHeaderRow rhr = new RoomHeaderRow(roomData, new String[]{"name", "categoryID"}, R.layout.room_list_header, false);
						// The `contains` check keeps a room's header from being added once per
						// device, as judged by `RoomHeaderRow.equals`.
						if(!items.contains(rhr)) {
							items.add(rhr);
						}
					}
				}
			}
		}
		//sort it so that each room header is placed before the room's devices
		Collections.sort(items, new ItemComparator(this));
		Log.d("Diplo/DLA", "ndevs: " + String.valueOf(items.size()));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids are not stable across reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// An out-of-range position or a null row returns `convertView` as passed in, possibly
			// null.
			if (position >= 0 && position < items.size()) {
				DeviceDisplay device = items.get(position);
				if (device != null) {
					// The row view always comes from the DeviceDisplay, so a recycled convertView is
					// replaced rather than reused.
					device.inflate(inflater, parent);
					convertView = device.getView();
					if (convertView != null) {
						// Only rows whose isSelectable() is true get a click listener. Other rows just
						// get the selector background, and only when they show a device icon.
						if (device.isSelectable()) {
							if (useItemListener) {
								convertView.setOnClickListener(itemListener);
							} else {
								convertView.setOnClickListener(clickListener);
							}
						} else {
							if (convertView.findViewById(R.id.image_listitem_device_icon) != null) {
							convertView.setBackgroundResource(R.drawable.selector_newlistitem);
							}
						}
						
						// The position stored here is what the click listeners use to find the row
						// again in `items`.
						convertView.setTag(new ItemTag(position, device));
						// The order of these background calls matters: transparent overrides the
						// selector background, and a room header always ends up with the default
						// background.
						if(!showBackground) {
							convertView.setBackgroundResource(R.color.transparent);
						}
						if(device instanceof RoomHeaderRow) {
							convertView.setBackgroundResource(R.color.background_default);
						}
					}
				}
			}

		return convertView;
	}
	
	
		
	// Helper class for managing view and related reference
	public class ItemTag {

		public int position;
		public DeviceDisplay item;

		public ItemTag(int p, DeviceDisplay d) {
			position = p;
			item = d;
		}

	}
	
	class DeviceItemClickListener extends SingleClickListener {

		@Override
		public void onSingleClick(View v) {
			Log.d("Diplo/DLA/OCL", "Device list item clicked.");
			// The tag was set in `getView`, so the position indexes `items` as it was when the row
			// was built.
			Integer mPosition = ((ItemTag) v.getTag()).position;
			
			if (items.get(mPosition).getDevice() instanceof HubDevice
					|| items.get(mPosition).getDevice() instanceof Thermostat) {
				Device d = items.get(mPosition).getDevice();
				SetupStepFragment df;
				String ftag;
				// In compact lists a HubDevice opens DeviceConfigFragment. Otherwise the
				// device's categoryID, which must be set, decides the screen.
				if(compact && d instanceof HubDevice) {
					DeviceConfigFragment ccdf;
					df = ccdf = new DeviceConfigFragment(
							(HubDevice) d, DiplomatApplication.getInstance().getString(R.string.device_addition_find_device), false);
					// The configure string serves as both the screen title and the fragment tag.
					ftag = DiplomatApplication.getInstance().getString(R.string.device_addition_configure);
					ccdf.setTitle(ftag);
				} else {
					Integer cat;
					if((cat = d.getInteger("categoryID")).intValue() == Category.SecurityPanel.ordinal()) {
						df = new SecurityPanelFragment(d, cat);						
						ftag = ((SecurityPanelFragment) df).getStepId().toString();
						// `reset()` runs on the security panel path and when the device is hidden.
						// The config and detail paths do not call it.
						reset();
					} else {
						if (!rowFactory
								.isDeviceVisible((HubDevice) d)) {
							reset();
							return;
						}
						df = new DeviceDetailFragment(d);
						ftag = ((DeviceDetailFragment) df).getStepId().toString();
						if (cat != null) {
							// Here the `categoryID` is converted through
							// `DeviceIcons.deviceTypeCode` before being set as the type code.
							int devCategory = DeviceIcons.deviceTypeCode(cat);
							((DeviceDetailFragment) df)
								.setDeviceTypeCode(devCategory);
						}
	
						Log.d("Diplo/TDF/OC", "Fragment tag is: " + ftag);
					}
				}
				FragmentManager fm = activity.getSupportFragmentManager();
				fm.beginTransaction().add(R.id.frame_content, df, ftag)
						.addToBackStack(ftag).commit();
				fm.executePendingTransactions();

			}
			return;
		}
	}
	
	public void releaseListener() {
		// Does nothing when this adapter has no item listener.
		if (itemListener != null) {
			itemListener.reset();
		}
	}
	
	/**
	 * Forwards stopUpdates() to every row. resumeAll forwards startUpdates() the same way.
	 */
	public void pauseAll() {
		// `items` includes header rows, so they receive these calls as well.
		for (DeviceDisplay d : items) {
			d.stopUpdates();
		}
	}
	
	public void resumeAll() {
		for (DeviceDisplay d : items) {
			d.startUpdates();
		}
	}
}
