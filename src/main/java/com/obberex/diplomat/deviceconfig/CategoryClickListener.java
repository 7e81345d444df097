/*
 * Opens a category dialog built from the fragment's categoryItems map: an expandable list whose
 * groups are categories and whose children are subcategories, preselected with the device's
 * current pair. Every group is expanded, and CategoryGroupClickListener keeps the groups from
 * collapsing. Choose hands the adapter's selected category and subcategory to changeCategory,
 * which sends nothing if either is null; Cancel sends nothing.
 */
package com.obberex.diplomat.deviceconfig;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;

import com.obberex.diplomat.adapters.CategoryAdapter;
import com.obberex.diplomat.model.Category;
import com.obberex.diplomat.model.DeviceSubcategory;

class CategoryClickListener implements View.OnClickListener {
    final DeviceConfigFragment outerFragment;

    CategoryClickListener(DeviceConfigFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(outerFragment.getActivity());
        builder.setTitle("Choose Category");
        builder.setCancelable(true);

        ExpandableListView listView = new ExpandableListView(outerFragment.getActivity());
        // No expand arrow is drawn, since the groups never collapse.
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new CategoryGroupClickListener(this));
        final CategoryAdapter catAdapter = new CategoryAdapter(outerFragment.getActivity(), outerFragment.categoryItems);
        catAdapter.setSelection(Category.fromId(outerFragment.device.getCategoryId()), DeviceSubcategory.fromId(outerFragment.device.getSubcategoryId()));
        listView.setAdapter(catAdapter);
        // Runs after setAdapter, because both the group count and the expansion depend on the
        // attached adapter.
        for (int i = 0, len = catAdapter.getGroupCount(); i < len; i++) {
            listView.expandGroup(i);
        }
        catAdapter.notifyDataSetChanged();
        builder.setView(listView);
        builder.setNegativeButton("Cancel", new CategoryCancelListener(this));
        builder.setPositiveButton("Choose", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                outerFragment.changeCategory(catAdapter.getSelectedCategory(), catAdapter.getSelectedSubcategory());
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
