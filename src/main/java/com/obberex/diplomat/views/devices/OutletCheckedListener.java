/*
 * Passes a radio group change to the outlet view as on or off, with only the on id counting as on.
 * Changes made while the view is updating from code are skipped.
 */
package com.obberex.diplomat.views.devices;

import android.widget.RadioGroup;

import com.obberex.diplomat.staples.R;

class OutletCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final OutletViewFactory.OutletItemView outletItem;

    OutletCheckedListener(OutletViewFactory.OutletItemView outletItem) {
        this.outletItem = outletItem;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (!outletItem.updatingFromCode) {
            // Evaluate result
            outletItem.switchOutlet(checkedId == R.id.on);
        }
    }
}
