package com.obberex.diplomat.fragments;

import com.obberex.diplomat.listeners.ControllerListener;

/**
 * The dashboard's listener for the current hub: when it is chosen or changes, the dashboard
 * redraws and loads the hub's data.
 */
class DashboardControllerListener implements ControllerListener {
    final DashboardFragment fragment;

    DashboardControllerListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
        fragment.loadDashboardData();
    }
}
