/*
 * Cancel button of the category dialog; AlertDialog closes the dialog itself after a button tap,
 * so no category change is sent.
 */
package com.obberex.diplomat.deviceconfig;

import android.content.DialogInterface;

class CategoryCancelListener implements DialogInterface.OnClickListener {
    final CategoryClickListener categoryClicker;

    CategoryCancelListener(CategoryClickListener categoryClicker) {
        this.categoryClicker = categoryClicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
