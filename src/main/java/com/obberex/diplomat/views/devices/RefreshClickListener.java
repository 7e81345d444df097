/*
 * Tap handler that asks the given DeviceStateView to refresh its state, passing true to
 * refreshState.
 */
package com.obberex.diplomat.views.devices;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final DeviceStateView listItem;

    RefreshClickListener(DeviceStateView listItem) {
        this.listItem = listItem;
    }

    @Override
    public void onClick(View view) {
        this.listItem.refreshState(true);
    }
}
