package com.obberex.diplomat.views.devices;

import android.view.View;

/** Click handler for the reset banner of a sensor detail view. */
class ResetBannerClickListener implements View.OnClickListener {
    final SensorViewFactory.SensorDetailItem holder;

    /** Creates a click listener for the reset banner of a sensor detail view. */
    ResetBannerClickListener(SensorViewFactory.SensorDetailItem holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Any click hands the holder's model to its reset listener. The clicked view itself is not
        // used.
        holder.resetListener.onAction(holder.getModel());
    }
}
