/*
 * Base for the per-family device view factories, building list, detail, settings and compact
 * search views for hub devices. Its static helpers turn a device's "categoryID" and
 * "subCategoryID" into a numeric device type id, preferring the subcategory. Both helpers fall
 * back to Unknown values, so they never return null. The list, detail and settings views come from
 * a fresh DefaultViewFactory on each call. Subclasses must supply controller creation and the
 * supported, visible and read-only checks.
 */
package com.obberex.diplomat.views.devices;

import android.support.v4.app.FragmentActivity;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.model.Category;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.model.DeviceSubcategory;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.models.Thermostat;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.views.DeviceView;
import com.obberex.diplomat.views.DeviceDisplay;

public abstract class BaseDeviceViewFactory implements DeviceFamilyViewFactory {
    
    private FragmentActivity activity = null;

    public BaseDeviceViewFactory(FragmentActivity activity) {
        this.activity = activity;
    }
    
    protected FragmentActivity getActivity() {
        return this.activity;
    }
    
    /**
     * Resolves the category from "categoryID". A thermostat without its own id borrows its parent
     * hub device's category id when the device store finds a parent.
     */
    protected static Category getCategory(Device d) {
    	Log.d("Diplo/DVF/DVF", "Constructor called on DeviceViewFactory");
        Integer categoryId = d.getInteger("categoryID");
        if (categoryId == null && d instanceof Thermostat) {
            // Fall back to the category of the thermostat's parent device
            HubDevice parentDeviceModel = DiplomatApplication.getInstance().getDataManager().getDeviceStore().getParentDevice((Thermostat) d);
            
            if (parentDeviceModel != null) {
                categoryId = parentDeviceModel.getCategoryId();
            }
        }
        Category category = Category.Unknown;
        // Only ids from 0 to one less than the number of Category constants reach fromId. With
        // five constants, an id of 5, -1 or null leaves Category.Unknown.
        if (categoryId != null && categoryId >= 0 && categoryId < Category.values().length) {
        	category = Category.fromId(categoryId);
        }
        return category;
    }
    
    /**
     * Never returns null. A thermostat with no subcategory id gets Unknown_Subcategory at once.
     * Any other device's id goes to fromId, and a null result is replaced by Unknown_Subcategory.
     */
    protected static DeviceSubcategory getSubCategory(Device d) {
        Integer subCategoryId = d.getInteger("subCategoryID");
        DeviceSubcategory subCategory = null;
        if (subCategoryId == null && d instanceof Thermostat) {
            subCategory = DeviceSubcategory.Unknown_Subcategory;
        } else {
            subCategory = DeviceSubcategory.fromId(subCategoryId);
            if (subCategory == null) {
            	subCategory = DeviceSubcategory.Unknown_Subcategory;
            }
        }
        
        return subCategory;
    }
    
    /**
     * A known subcategory wins, and the category is used only otherwise. For example,
     * subCategoryID 12 mapping to a known subcategory returns that subcategory's id, while an
     * unknown one returns the category's id.
     */
    public static int getDeviceTypeId(HubDevice dm) {
    	DeviceSubcategory subCategory = getSubCategory(dm);
    	
    	if ((subCategory != null) && (subCategory != DeviceSubcategory.Unknown_Subcategory)) {
    		return subCategory.getId();
    	} else {
    		return  getCategory(dm).getId();
    	}
    }
    
    @Override
    public DeviceView createListItemView(HubDevice dm, ConnectionType connectionType) {
        // A new default factory is built on each call, bound to the same activity, and none is
        // kept.
        DefaultViewFactory viewFactory = new DefaultViewFactory(activity);
        return viewFactory.createListItemView(dm, connectionType);
    }

    @Override
    public DeviceView createDetailView(HubDevice dm, ConnectionType connectionType) {
        DefaultViewFactory viewFactory = new DefaultViewFactory(activity);
        // The detail view is the default non-settings view.
        return viewFactory.createView(dm, connectionType, false);
    }

    @Override
    public DeviceView createView(HubDevice dm, ConnectionType connectionType, boolean isSettings) {
        DefaultViewFactory viewFactory = new DefaultViewFactory(activity);
        return viewFactory.createView(dm, connectionType, isSettings);
    }
    
    @Override
    public DeviceView createCompactView(HubDevice dm, boolean selectable) {
    	// The same model is passed both as the displayed Device and as the HubDevice the view
    	// keeps for refresh.
    	DeviceView dv = new DeviceSearchItemView(
        		this,
               dm,
                new String[] { "name", "categoryID", "subCategoryID" },
                R.layout.devicesearch_listitem,
                selectable,
                dm);
        // The type id is set once here, and DeviceSearchItemView recomputes it on each refresh.
        dv.setDeviceTypeId(getDeviceTypeId(dm));
    	return dv;
    }

    /**
     * Only hub devices get a secondary view, which is their list item view. Other devices give
     * null.
     */
    public DeviceDisplay createSecondaryView(Device d, ConnectionType connectionType) {
        if (d instanceof HubDevice) {
            return createListItemView((HubDevice) d, connectionType);
        } else {
            return null;
        }
    }

    @Override
    public DeviceDisplay createSettingsView(HubDevice dm, ConnectionType connectionType) {
        // Goes through createView, so a subclass override of createView also decides the settings
        // view.
        return createView(dm, connectionType, true);
    }
    
    @Override
    public abstract DeviceController createController(Device d, ConnectionType connectionType);

    @Override
    public abstract boolean isDeviceSupported(HubDevice dm);

    @Override
    public abstract boolean isDeviceVisible(HubDevice dm);

	@Override
	public abstract boolean isReadOnly(HubDevice device);
}
