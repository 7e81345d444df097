/*
 * Handles a tap on a dashboard category tile by opening a screen for that category in
 * `R.id.frame_content` and adding it to the back stack. The tile's position comes from the view's
 * `MenuItemTag` and is mapped through `owner.categoryIds` to a category id. Ids 0 to 4 and 26 open
 * fixed screens. Any other id looks up that category's devices through the session controller and
 * filters them. It then opens one device's screen, the category list, an empty stub page, or an
 * error toast when the controller is unreachable. Each transaction is run at once with
 * `executePendingTransactions`.
 */
package com.obberex.diplomat.adapters;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.activityedit.ActivityTileFragment;
import com.obberex.diplomat.model.Category;
import com.obberex.diplomat.model.DeviceIcons;
import com.obberex.diplomat.model.DeviceType;
import com.obberex.diplomat.constants.ItemKind;
import com.obberex.diplomat.fragments.CategoryFragment;
import com.obberex.diplomat.fragments.DeviceDetailFragment;
import com.obberex.diplomat.fragments.RoomsFragment;
import com.obberex.diplomat.fragments.SecurityPanelFragment;
import com.obberex.diplomat.fragments.StubInfoFragment;
import com.obberex.diplomat.fragments.StubTileFragment;
import com.obberex.diplomat.fragments.UsersListFragment;
import com.obberex.diplomat.fragments.deviceconfig.DeviceListFragment;
import com.obberex.diplomat.modedetails.ModeTileFragment;
import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ActionClickListener extends SingleClickListener {
	/**
	 * Supplies the state this listener reads: `categoryIds`, `activity`, `application` and
	 * `callback`.
	 */
	final DashboardAdapter owner;
	
	ActionClickListener(DashboardAdapter owner) {
  		this.owner = owner;
  	}
  	
	@Override
	public void onSingleClick(View v) {		
		// The view's tag must be a DashboardAdapter.MenuItemTag, and its position must be a valid
		// index into owner.categoryIds.
		int mPosition = ((DashboardAdapter.MenuItemTag) v.getTag()).position;
		Log.d("Diplo/DTA/OC", "mposition for click: " + String.valueOf(mPosition));
		// If the activity has no fragment manager, the tap does nothing at all, not even a
		// `callback` reset.
		FragmentManager fm = owner.activity.getSupportFragmentManager();
		if(fm != null) {
			Controller c = owner.application.getSessionManager().getController();
			// The switch is on the category id stored for the tile, not on the tile position. So
			// reordering tiles only changes `categoryIds`.
			switch (owner.categoryIds[mPosition]) {
			case 0:					

				ActivityTileFragment af0 = new ActivityTileFragment();
				af0.setTitle(DeviceIcons.categoryName(0));
				// The step id string is used both as the fragment tag and as the back stack entry
				// name, so the screen can later be found or popped by that name. Cases 1 and 3 add
				// their fragment with no tag and a null back stack name.
				String tag0 = af0.getStepId().toString();
				owner.activity.getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.frame_content, af0, tag0)
				.addToBackStack(tag0)
				.commit();
				// Running the pending transaction here makes the new fragment attach before the
				// click handler returns, rather than on a later pass of the main loop.
				fm.executePendingTransactions();
				break;
			case 1:
				DeviceListFragment df = new DeviceListFragment();
				owner.activity.getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.frame_content, df)
				.addToBackStack(null)
				.commit();
				fm.executePendingTransactions();
				break;
			case 2:
				RoomsFragment roomsFragment = new RoomsFragment();
				roomsFragment.setTitle(DeviceIcons.categoryName(2));
				String tag = roomsFragment.getStepId().toString();
				Log.d("Diplo/DTA/OC", "Fragment tag is: " + tag);
				fm.beginTransaction()
				.add(R.id.frame_content, roomsFragment, tag)
				.addToBackStack(tag)
				.commit();
				fm.executePendingTransactions();
				break;
			case 3:
				UsersListFragment usersFragment = new UsersListFragment();
				usersFragment.setTitle(DeviceIcons.categoryName(3));
				owner.activity.getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.frame_content, usersFragment)
				.addToBackStack(null)
				.commit();
				fm.executePendingTransactions();
				break;
			case 4:
				StubInfoFragment exploreFragment = new StubInfoFragment(DeviceIcons.categoryName(4), owner.application.getString(R.string.text_stubinfo_explore));
				String tag4 = exploreFragment.getStepId().toString();
				fm.beginTransaction()
				.add(R.id.frame_content, exploreFragment, tag4)
				.addToBackStack(tag4)
				.commit();
				fm.executePendingTransactions();
				break;
			case 26:
				ModeTileFragment  mf = new ModeTileFragment();
				mf.setTitle(DeviceIcons.categoryName(26));
				String tag5 = mf.getStepId().toString();
				fm.beginTransaction()
				.add(R.id.frame_content, mf, tag5)
				.addToBackStack(tag5)
				.commit();
				fm.executePendingTransactions();
				break;
			default:
				// filterDevices keeps only devices whose category is set and is neither Controller nor
				// SceneController. A lone controller therefore does not count as a single device.
				List<HubDevice> catdevs = filterDevices(c.getModel().getDeviceManager().getDevicesForCategory(owner.categoryIds[mPosition]));
				// A single device opens its own screen, unless it is an `AudioController`. That
				// case fails this test and, with size 1, goes to the category list branch below.
				if(catdevs != null && catdevs.size() == 1 && !catdevs.get(0).getDeviceType().equals(DeviceType.AudioController)) {
					HubDevice d = catdevs.get(0);
					Integer cat;
					String ftag;
					// filterDevices only keeps devices with a category, so this unboxing never
					// sees null.
					if((cat = d.getCategoryId()).intValue() == Category.SecurityPanel.ordinal()) {
						// The panel screen gets the tile's category id, so it matches the category
						// the user tapped.
						SecurityPanelFragment spf = new SecurityPanelFragment(d, Integer.valueOf(owner.categoryIds[mPosition]));						
						ftag = spf.getStepId().toString();
						
						
						Log.d("Diplo/TDF/OC", "Fragment tag is: " + ftag);
						fm.beginTransaction()
						.add(R.id.frame_content, spf, ftag)
						.addToBackStack(ftag)
						.commit();
						fm.executePendingTransactions();
						// This break leaves the switch, skipping the DeviceDetailFragment path below.
						break;
					}
					DeviceDetailFragment devf = new DeviceDetailFragment(d);
					ftag = devf.getStepId().toString();
					
					if (cat != null) {
						// The detail screen's type code is the tile's category id as is, with no
						// conversion.
						devf.setDeviceTypeCode(owner.categoryIds[mPosition]);
					}
					

					
					Log.d("Diplo/TDF/OC", "Fragment tag is: " + ftag);
					fm.beginTransaction()
					.add(R.id.frame_content, devf, ftag)
					.addToBackStack(ftag)
					.commit();
					fm.executePendingTransactions();
				} else if(catdevs != null && catdevs.size() >= 1) {
					// Only the first device's category is checked. A category of security panels
					// opens as its list of panels, like any other.
					if (catdevs.get(0).getCategoryId().intValue() == Category.SecurityPanel.ordinal()) {
						CategoryFragment scf = new CategoryFragment(null, ItemKind.CATEGORY, Integer.valueOf(owner.categoryIds[mPosition]));
						scf.setTitle(DeviceIcons.categoryName(owner.categoryIds[mPosition]));
						String tag2 = scf.getStepId().toString();
						Log.d("Diplo/DTA/OC", "Fragment tag is: " + tag2);
						fm.beginTransaction()
						.add(R.id.frame_content, scf, tag2)
						.addToBackStack(tag2)
						.commit();
						fm.executePendingTransactions();
						break;
					} else {
						CategoryFragment cf = new CategoryFragment(null, ItemKind.CATEGORY, Integer.valueOf(owner.categoryIds[mPosition]));
						cf.setTitle(DeviceIcons.categoryName(owner.categoryIds[mPosition]));
						String tag2 = cf.getStepId().toString();
						Log.d("Diplo/DTA/OC", "Fragment tag is: " + tag2);
						fm.beginTransaction()
						.add(R.id.frame_content, cf, tag2)
						.addToBackStack(tag2)
						.commit();
						fm.executePendingTransactions();
						break;
					}
				} else if(DiplomatApplication.getInstance().getSessionManager().getController().isReachable()) {
					// A category without devices (any more) shows its empty page.
					StubTileFragment rf = new StubTileFragment(DeviceIcons.categoryName(owner.categoryIds[mPosition]), owner.application.getString(R.string.text_stubtile_empty), DeviceIcons.categoryIcon(owner.categoryIds[mPosition], false));
					rf.setTitle(DeviceIcons.categoryName(owner.categoryIds[mPosition]));
					String tag2 = rf.getStepId().toString();
					Log.d("Diplo/DTA/OC", "Fragment tag is: " + tag2);
					fm.beginTransaction()
						.add(R.id.frame_content, rf, tag2)
						.addToBackStack(tag2)
						.commit();
						fm.executePendingTransactions();
						break;
				} else {
					// Otherwise shows the error toast and lets the tile be tapped again. The return
					// skips the trailing break.
					Toast.makeText(owner.application, owner.application.getResources().getString(R.string.error_url_not_available), Toast.LENGTH_SHORT).show();
					owner.callback.reset();
					return;
				}
				break;
			}
		}
	}
	
	/**
	 * Returns null for null input. Otherwise returns a new list, possibly empty, of the
	 * HubDevice entries kept by the category rule; other Device types are dropped.
	 */
	private List<HubDevice> filterDevices(List<Device> in) {
		if (in == null) {
			return null;
		}
		List<HubDevice> ret = new ArrayList<HubDevice>();
		Iterator<Device> di = in.iterator();
		while(di.hasNext()) {
			Device d = di.next();
			if(d instanceof HubDevice) {
				HubDevice dev = (HubDevice) d;
				Integer cat;
				// A device is dropped when its category is null or is the Controller or
				// SceneController ordinal. All other categories are kept, in input order.
				if((cat = dev.getCategoryId()) != null && (cat.intValue() != Category.Controller.ordinal() && cat.intValue() != Category.SceneController.ordinal()))
					ret.add(dev);
			}
		}
		return ret;
	}
}
