/*
 * Lists the controller's modes, highlights the current one, and drives mode switching. The
 * constructor fetches the mode list from the session's controller and registers ModesListCallback,
 * so any add, change or removal redraws the list; release must be called to unregister it. Taps go
 * to ModeClickListener, which starts a switch with this adapter as its ResultCallback, and long
 * presses go to ModeLongClickListener. onResult then either redraws to move the highlight or shows
 * an alert that names selectedMode.
 */
package com.obberex.diplomat.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.lists.TriggerList;
import com.obberex.diplomat.model.DeviceIcons;
import com.obberex.diplomat.models.TriggerStore;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;

import lib.zonoff.diplomat.accessories.DimensionUtils;

/**
 * This class is an adapter used to represent mode configurations in a list.
 *
 */

public class ModesListAdapter extends BaseAdapter implements ResultCallback {
	/**
	 * The mode last tapped. onResult reads it to name the mode when a switch fails.
	 */
	TriggerStore selectedMode;
    /**
     * The application is used to reach the session's controller, the layout inflater and the popup
     * menus.
     */
    DiplomatApplication app;
    FragmentActivity activity;
    /**
     * This stays null when no controller existed at construction, and getCount then reports zero
     * rows.
     */
    private TriggerList modes;

    private View.OnClickListener clickListener = new ModeClickListener(this);
    private View.OnLongClickListener longClickListener = new ModeLongClickListener(this);
    /**
     * A single instance is kept so that release removes the same object that loadModes added.
     */
    private ModesListCallback modesCallback = new ModesListCallback(this);


    public ModesListAdapter(FragmentActivity activity) {
    	super();
    	this.activity = activity;
    	app = (DiplomatApplication) this.activity.getApplication();

        loadModes();
    }

    private void loadModes() {

        if(app.getSessionManager().getController() != null)  {
            modes = app.getSessionManager().getController().getModeManager().getModes();
            // Redraws the list whenever a mode is added, changed or removed, until release.
            modes.addListener(modesCallback);
        } else {
            Log.d("Diplo/MLA/MLA", "No controller available while creating modes list. Not logged in?");
        }
    }

    /**
     * The list's view is gone: mode changes no longer redraw it.
     */
    public void release() {
        if (modes != null) {
            modes.removeListener(modesCallback);
        }
    }

    @Override
    public int getCount() {

        // Reporting zero rows when modes is null means getView, which reads modes directly, is
        // never called.
        return modes == null ? 0 : modes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View cv, ViewGroup parent) {
		TriggerStore model = modes.get(pos);

		if (cv == null) {
			LayoutInflater minflater = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Child views are looked up on every bind rather than cached; the tag is used for the
			// model instead.
			cv = minflater.inflate(R.layout.listitem_mode, parent, false);
		}

		TextView tv = (TextView) cv.findViewById(R.id.label_listitem_mode_trigger_placeholder);
		tv.setText(model.getName());

		ImageView imv = (ImageView) cv.findViewById(R.id.image_listitem_mode_icon);
		imv.setImageResource(DeviceIcons.modeIcon(model.getId()));

		// Highlight the mode that is currently active
		cv.setActivated(model.equals(app.getSessionManager().getController().getModeManager().getCurrentMode()));

		// The tag carries the model itself, and both listeners read it back from the tapped view.
		cv.setTag(model);
		cv.setOnClickListener(clickListener);
		cv.setOnLongClickListener(longClickListener);

		return cv;

	}

	@Override
	public void onStart(Object... newValues) {

	}

	@Override
	public void onResult(Object... results) {
		// results[0] is a success flag and results[1] a code. Only true with code 0 counts as
		// success; for example, true with code 3 shows the alert.
		if (!(Boolean) results[0] || (Integer) results[1] != 0) {
            // With no selected mode, a failed switch is dropped without any alert.
            if(selectedMode != null) {
                String modeName = selectedMode.getName();
                if(activity != null) {
                    DimensionUtils.showAlert(activity, "Couldn't switch to " + modeName + " Mode", "We weren't able to switch to " + modeName + " Mode. Please try again.");
                }
            }
		} else {
			// Switch mode did succeed, update adapter
			notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(Object... errors) {

	}
}
