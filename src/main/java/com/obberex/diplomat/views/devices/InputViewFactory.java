/*
 * Maps a device configuration item to the matching ConfigView subclass and attaches the device,
 * the item and a label to it. Seven text-like types share one text view; a null item, null type or
 * unlisted type yields null.
 */
package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.config.ConfigItem;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.views.ActionConfigView;
import com.obberex.diplomat.views.CheckboxConfigView;
import com.obberex.diplomat.views.ConfigView;
import com.obberex.diplomat.views.PinConfigView;
import com.obberex.diplomat.views.ScaleConfigView;
import com.obberex.diplomat.views.StatusConfigView;
import com.obberex.diplomat.views.TextConfigView;

public class InputViewFactory {

	/** Creates a single view for an input **/
	public ConfigView createView(HubDevice deviceModel, int inputPanelPort) {
		// Looks up the item by input panel port and builds its view with no label; a port with no
		// item yields null.
		ConfigItem item = deviceModel.getDocument().getConfigItem(inputPanelPort);
		return createView(deviceModel, item, null);
	}

	/** Creates a view for a config item, with a label **/
	public ConfigView createView(HubDevice deviceModel, ConfigItem item, String label) {
		ConfigView view = null;

		if (item != null && item.getType() != null) {
		    switch(item.getType()) {
		    case text :
		    case password :
		    case phone:
	        case number:
	        case integer:
	        case email:
	        case ipaddr:
		        view = new TextConfigView();
		    	break;

	        case pin:
				view = new PinConfigView();
				break;

		    case button:
		        view = new ActionConfigView();
		        break;
		        
		    case checkbox:
		        view = new CheckboxConfigView();
		        break;

		    case scale:
		        view = new ScaleConfigView();
		        break;

	        case status:
	            view = new StatusConfigView();
	            break;
	            
		    default:
		    	break;
		    }

		    // Only a created view is configured, so callers must handle a null result.
		    if (view != null) {
		        view.setDeviceModel(deviceModel);
		        view.setConfigItem(item);
		        view.setLabel(label);
	        }
		}

	    return view;
	}
}
