package com.obberex.diplomat.models;

import com.obberex.diplomat.model.Category;
import com.obberex.diplomat.model.DeviceSubcategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What a device's type may be shown as: the server's "categories" of the device, {category id:
 * [subcategory ids]}. Without them, only what the device now is.
 */
public class TypeInfo {
    private final HubDevice device;

    TypeInfo(HubDevice device) {
        this.device = device;
    }

    private JSONObject options() {
        return device.getData().optJSONObject("categories");
    }

    public List<Category> getCategories() {
        List<Category> out = new ArrayList<>();
        if (options() == null) {
            out.add(Category.fromId(device.getCategoryId()));
        }
        for (Iterator<String> keys = options() != null ? options().keys() : new ArrayList<String>().iterator(); keys.hasNext(); ) {
            out.add(Category.fromId(Integer.valueOf(keys.next())));
        }
        return out;
    }

    /**
     * Unknown_Subcategory (the category itself) first, then the category's subcategories.
     */
    public List<DeviceSubcategory> getSubcategories(Category category) {
        List<DeviceSubcategory> out = new ArrayList<>();
        out.add(DeviceSubcategory.Unknown_Subcategory);
        JSONArray ids = options() != null ? options().optJSONArray(String.valueOf(category.getId())) : null;
        if (options() == null && DeviceSubcategory.fromId(device.getSubcategoryId()) != DeviceSubcategory.Unknown_Subcategory) {
            out.add(DeviceSubcategory.fromId(device.getSubcategoryId()));
        }
        for (int i = 0; ids != null && i < ids.length(); i++) {
            out.add(DeviceSubcategory.fromId(ids.optInt(i)));
        }
        return out;
    }
}
