package com.obberex.diplomat.views.devices;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;

/**
 * Completion callback for a device command that refreshes the UI whatever the outcome.
 */
class RefreshOnEventListener implements ResultCallback {
    final DeviceStateView.Callback callback;

    RefreshOnEventListener(DeviceStateView.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(Object... args) {
    }

    @Override
    public void onSuccess(Object... args) {
        refresh(args);
    }

    @Override
    public void onFailure(Object... args) {
        refresh(args);
    }

    /**
     * Runs on both success and failure, so the view is redrawn even when the command fails.
     * onStart does nothing.
     */
    private void refresh(Object... args) {
        DiplomatApplication.getInstance().getUiRefresher().refresh();
        this.callback.owner.refreshView();
    }
}
