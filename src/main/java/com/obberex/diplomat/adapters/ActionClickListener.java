package com.obberex.diplomat.adapters;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.model.Category;
import com.obberex.diplomat.model.DeviceIcons;
import com.obberex.diplomat.model.DeviceType;
import com.obberex.diplomat.constants.ItemKind;
import com.obberex.diplomat.fragments.ActivityFragment;
import com.obberex.diplomat.fragments.AudioFragment;
import com.obberex.diplomat.fragments.CategoryFragment;
import com.obberex.diplomat.fragments.DeviceFragment;
import com.obberex.diplomat.fragments.RoomFragment;
import com.obberex.diplomat.fragments.SceneFragment;
import com.obberex.diplomat.fragments.SecurityFragment;
import com.obberex.diplomat.fragments.SecurityPanelFragment;
import com.obberex.diplomat.fragments.activityedit.ActivityEditFragment;
import com.obberex.diplomat.fragments.deviceconfig.DeviceListFragment;
import com.obberex.diplomat.modedetails.ModeTileFragment;
import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.DeviceModel2;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles a click on a menu row by opening a fragment chosen from owner.categoryIds at the row's
 * position.
 */
class ActionClickListener extends SingleClickListener {
	final MenuAdapter owner;
	
	ActionClickListener(MenuAdapter owner) {
  		this.owner = owner;
  	}
  	
	@Override
	public void onSingleClick(View v) {		
		// The view's tag must be a MenuAdapter.MenuItemTag, and its position must be a valid index
		// into owner.categoryIds.
		int mPosition = ((MenuAdapter.MenuItemTag) v.getTag()).position;
		Log.d("Diplo/DTA/OC", "mposition for click: " + String.valueOf(mPosition));
		FragmentManager fm = owner.activity.getSupportFragmentManager();
		if(fm != null) {
			Controller c = owner.application.d().d();
			// Ids 0 to 4 and 26 open fixed screens. Any other id is resolved from the devices in
			// that category.
			switch (owner.categoryIds[mPosition]) {
			case 0:					

				ActivityEditFragment af0 = new ActivityEditFragment();
				af0.a(DeviceIcons.categoryName(0));
				String tag0 = af0.i().toString();
				owner.activity.getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.frame_content, af0, tag0)
				.addToBackStack(tag0)
				.commit();
				// Runs the commit now, so the new fragment is attached before this click returns.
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
				ActivityFragment af = new ActivityFragment();
				af.a(DeviceIcons.categoryName(2));
				String tag = af.i().toString();
				Log.d("Diplo/DTA/OC", "Fragment tag is: " + tag);
				fm.beginTransaction()
				.add(R.id.frame_content, af, tag)
				.addToBackStack(tag)
				.commit();
				fm.executePendingTransactions();
				break;
			case 3:
				SecurityFragment sf = new SecurityFragment();
				sf.a(DeviceIcons.categoryName(3));
				owner.activity.getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.frame_content, sf)
				.addToBackStack(null)
				.commit();
				fm.executePendingTransactions();
				break;
			case 4:
				AudioFragment audioF = new AudioFragment();
				audioF.a(DeviceIcons.categoryName(4));
				String tag4 = audioF.i().toString();
				fm.beginTransaction()
				.add(R.id.frame_content, audioF, tag4)
				.addToBackStack(tag4)
				.commit();
				fm.executePendingTransactions();
				break;
			case 26:
				ModeTileFragment  mf = new ModeTileFragment();
				mf.a(DeviceIcons.categoryName(26));
				String tag5 = mf.i().toString();
				fm.beginTransaction()
				.add(R.id.frame_content, mf, tag5)
				.addToBackStack(tag5)
				.commit();
				fm.executePendingTransactions();
				break;
			default:
				// filterDevices keeps only devices whose j() is set and is neither Controller nor
				// SceneController. A lone controller therefore does not count as a single device.
				List<DeviceModel2> catdevs = filterDevices(c.i().a(owner.categoryIds[mPosition]));
				// A category holding exactly one device, unless it is an AudioController, opens
				// that device's own screen instead of a list.
				if(catdevs != null && catdevs.size() == 1 && !catdevs.get(0).o().equals(DeviceType.AudioController)) {
					DeviceModel2 d = catdevs.get(0);
					Integer cat;
					String ftag;
					// filterDevices only keeps devices with a non-null j(), so this unboxing never
					// sees null.
					if((cat = d.j()).intValue() == Category.SecurityPanel.ordinal()) {
						SecurityPanelFragment spf = new SecurityPanelFragment(d, Integer.valueOf(owner.categoryIds[mPosition]));						
						ftag = spf.i().toString();
						
						
						Log.d("Diplo/TDF/OC", "Fragment tag is: " + ftag);
						fm.beginTransaction()
						.add(R.id.frame_content, spf, ftag)
						.addToBackStack(ftag)
						.commit();
						fm.executePendingTransactions();
						// This break leaves the switch, skipping the DeviceFragment path below.
						break;
					}
					DeviceFragment devf = new DeviceFragment(d);
					ftag = devf.i().toString();
					
					if (cat != null) {
						devf.b(owner.categoryIds[mPosition]);
					}
					

					
					Log.d("Diplo/TDF/OC", "Fragment tag is: " + ftag);
					fm.beginTransaction()
					.add(R.id.frame_content, devf, ftag)
					.addToBackStack(ftag)
					.commit();
					fm.executePendingTransactions();
				} else if(catdevs != null && catdevs.size() >= 1) {
					// Only the first device's category is checked. If it is a security panel, the
					// whole category opens as a SceneFragment.
					if (catdevs.get(0).j().intValue() == Category.SecurityPanel.ordinal()) {
						SceneFragment scf = new SceneFragment();
						scf.a(DeviceIcons.categoryName(owner.categoryIds[mPosition]));
						scf.b(owner.categoryIds[mPosition]);
						scf.b(false);
						String tag2 = scf.i().toString();
						Log.d("Diplo/DTA/OC", "Fragment tag is: " + tag2);
						fm.beginTransaction()
						.add(R.id.frame_content, scf, tag2)
						.addToBackStack(tag2)
						.commit();
						fm.executePendingTransactions();
						break;
					} else {
						CategoryFragment cf = new CategoryFragment(null, ItemKind.CATEGORY, Integer.valueOf(owner.categoryIds[mPosition]));
						cf.a(DeviceIcons.categoryName(owner.categoryIds[mPosition]));
						String tag2 = cf.i().toString();
						Log.d("Diplo/DTA/OC", "Fragment tag is: " + tag2);
						fm.beginTransaction()
						.add(R.id.frame_content, cf, tag2)
						.addToBackStack(tag2)
						.commit();
						fm.executePendingTransactions();
						break;
					}
				} else if(DiplomatApplication.a().d().d().y()) {
					RoomFragment rf = RoomFragment.a(owner.categoryIds[mPosition]);
					rf.a(DeviceIcons.categoryName(owner.categoryIds[mPosition]));
					String tag2 = rf.i().toString();
					Log.d("Diplo/DTA/OC", "Fragment tag is: " + tag2);
					fm.beginTransaction()
						.add(R.id.frame_content, rf, tag2)
						.addToBackStack(tag2)
						.commit();
						fm.executePendingTransactions();
						break;
				} else {
					// Otherwise shows the error toast and calls owner.callback.a(). The return
					// skips the trailing break.
					Toast.makeText(owner.application, owner.application.getResources().getString(R.string.error_url_not_available), Toast.LENGTH_SHORT).show();
					owner.callback.a();
					return;
				}
				break;
			}
		}
	}
	
	/**
	 * Returns null for null input. Otherwise returns a new list, possibly empty, of the
	 * DeviceModel2 entries kept by the category rule; other Device types are dropped.
	 */
	private List<DeviceModel2> filterDevices(List<Device> in) {
		if (in == null) {
			return null;
		}
		List<DeviceModel2> ret = new ArrayList<DeviceModel2>();
		Iterator<Device> di = in.iterator();
		while(di.hasNext()) {
			Device d = (Device) di.next();
			if(d instanceof DeviceModel2) {
				DeviceModel2 dev = (DeviceModel2) d;
				Integer cat;
				if((cat = dev.j()) != null && (cat.intValue() != Category.Controller.ordinal() && cat.intValue() != Category.SceneController.ordinal()))
					ret.add(dev);
			}
		}
		return ret;
	}
}
