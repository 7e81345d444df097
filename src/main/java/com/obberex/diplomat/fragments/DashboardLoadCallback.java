package com.obberex.diplomat.fragments;

import android.widget.Toast;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.listeners.ResultCallback;

/**
 * The dashboard's state request: the hub's model has taken the state (rooms and device states)
 * when the answer comes; the grid redraws, and a refused request is told to the user.
 */
class DashboardLoadCallback implements ResultCallback {
    final DashboardFragment fragment;

    final DiplomatApplication app;

    DashboardLoadCallback(DashboardFragment fragment, DiplomatApplication app) {
        this.fragment = fragment;
        this.app = app;
    }

    @Override
    public void onStart(Object... args) {
    }

    @Override
    public void onResult(Object... args) {
        if (!(Boolean)args[0]) {
            Toast.makeText(app, String.valueOf(args[2]), Toast.LENGTH_SHORT).show();
        }
        if (fragment.getActivity() != null) {
            fragment.refreshDashboard();
        }
    }

    @Override
    public void onFailure(Object... args) {
        Toast.makeText(app, String.valueOf(args[2]), Toast.LENGTH_SHORT).show();
    }
}
