/*
 * Backs an expandable picker for a device's category and subcategory. Groups are the map's keys,
 * sorted once when the adapter is built, and children are each key's subcategory list. The chosen
 * pair lives in two fields: child rows are checked against them, a row click overwrites them and
 * redraws, and callers read the choice back through the getters.
 */
package com.obberex.diplomat.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.obberex.diplomat.model.Category;
import com.obberex.diplomat.model.DeviceSubcategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The categories a device may take, each with its subcategories (Unknown_Subcategory standing for
 * the category itself); tapping a subcategory selects it.
 */
public class CategoryAdapter extends BaseExpandableListAdapter {
    private final Context context;

    private final HashMap<Category, ArrayList<DeviceSubcategory>> items;

    private final List<Category> groups;

    private Category selectedCategory;

    private DeviceSubcategory selectedSubcategory;

    public CategoryAdapter(Context context, HashMap<Category, ArrayList<DeviceSubcategory>> items) {
        this.context = context;
        this.items = items;
        this.groups = new ArrayList<>(items.keySet());
        // Keys are copied and sorted here only, in Category's natural order, so keys added to the
        // map later never become groups.
        Collections.sort(groups);
    }

    public void setSelection(Category category, DeviceSubcategory subcategory) {
        selectedCategory = category;
        // Null becomes Unknown_Subcategory, so selecting a bare category matches the child row
        // that shows the category's own name.
        selectedSubcategory = subcategory != null ? subcategory : DeviceSubcategory.Unknown_Subcategory;
    }

    public Category getSelectedCategory() {
        return selectedCategory;
    }

    public DeviceSubcategory getSelectedSubcategory() {
        return selectedSubcategory;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int group) {
        // Each group's key must still map to a list in the map when this is called.
        return items.get(groups.get(group)).size();
    }

    @Override
    public Category getGroup(int group) {
        return groups.get(group);
    }

    @Override
    public DeviceSubcategory getChild(int group, int child) {
        return items.get(groups.get(group)).get(child);
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, and child ids repeat across groups, so they are not declared
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return true;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        TextView text = view != null ? (TextView)view : (TextView)LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        text.setText(getGroup(group).toString().toUpperCase());
        text.setTypeface(Typeface.DEFAULT_BOLD);
        return text;
    }

    @Override
    public View getChildView(final int group, final int child, boolean last, View view, ViewGroup parent) {
        CheckedTextView text = view != null ? (CheckedTextView)view : (CheckedTextView)LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        final Category category = getGroup(group);
        final DeviceSubcategory subcategory = getChild(group, child);
        text.setText(subcategory == DeviceSubcategory.Unknown_Subcategory ? category.toString() : subcategory.toString());
        // Checked only when both the category and the subcategory are identical (==) to the stored
        // pair. Before any selection is made, no row is checked.
        text.setChecked(category == selectedCategory && subcategory == selectedSubcategory);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(category, subcategory);
                // Rebinds every row, so the previously checked row unchecks and the tapped one
                // checks.
                notifyDataSetChanged();
            }
        });
        return text;
    }
}
