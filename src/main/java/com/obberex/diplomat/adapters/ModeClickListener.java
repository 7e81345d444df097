/*
 * Switches the controller to the mode of the tapped row. The row's tag holds its TriggerStore,
 * which is stored as the adapter's selectedMode. It then logs an analytics event and asks
 * TriggerService to switch, with the adapter as the callback for the result.
 */
package com.obberex.diplomat.adapters;

import android.view.View;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.models.TriggerStore;
import com.obberex.diplomat.services.TriggerService;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;

class ModeClickListener implements View.OnClickListener {

	final ModesListAdapter adapter;

	ModeClickListener(ModesListAdapter a) {
		adapter = a;
	}

	@Override
	public void onClick(View v) {

		Log.d("V/Diplo/MLA/oCL/Current Mode:", adapter.app.getSessionManager().getController().getModeManager().getCurrentMode().getName());
		adapter.selectedMode = (TriggerStore) v.getTag();
		Log.d("V/Diplo/MLA/oCL/Target Mode", adapter.selectedMode.getName());

		// Tapping the mode that is already active sends no request and logs no analytics event.
		if (!adapter.app.getSessionManager().getController().getActiveMode().equals(adapter.selectedMode)) {
			DiplomatApplication.getInstance().trackEvent(
					R.string.analytics_cat_modes,
					DiplomatApplication.getInstance().getString(R.string.analytics_press_modechanged)
							+ adapter.selectedMode.getName());

			TriggerService.switchMode(adapter.selectedMode.getId(), adapter);
		}
	}

}
