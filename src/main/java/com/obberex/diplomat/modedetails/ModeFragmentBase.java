/*
 * Shared base for the mode screens. onCreate finds the mode by the "modeID" value from saved state
 * or arguments, onCreateView asks TriggerService for fresh data, and onVisible asks again. While
 * the view exists, a listener on the app's update bus receives changes. ModeLoadCallback and
 * ModeUpdateListener both write into mode and then call the subclass's refresh, so refresh has to
 * work when called from those callbacks as well as from onVisible. Subclasses call
 * super.onCreateView for these side effects and then inflate their own view.
 */
package com.obberex.diplomat.modedetails;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.listeners.DataUpdateListener;
import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.models.TriggerStore;
import com.obberex.diplomat.services.TriggerService;
import lib.zonoff.diplomat.accessories.SubscriptionKey;

public abstract class ModeFragmentBase extends SetupStepFragment {

    protected TriggerStore mode;
    protected int modeId;
    protected static final String MODE_ID_KEY = "modeID";
    /**
     * One static key used by every instance; each register in onCreateView pairs with the
     * unregister in onDestroyView.
     */
    private static final SubscriptionKey UPDATE_KEY = new SubscriptionKey("DataUpdate", "DataUpdate", "ModeDetailsType");
    private DataUpdateListener updateListener;
    protected FragmentManager fragmentManager;
    /**
     * Handed to every loadMode call this fragment makes; it hides the loading overlay and calls
     * refresh.
     */
    protected ResultCallback modeCallback;

    public ModeFragmentBase() {
        // Both objects are created once per instance, so onDestroyView unregisters the same
        // listener object that onCreateView registered.
        this.modeCallback = new ModeLoadCallback(this);
        this.updateListener = new ModeUpdateListener(this);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The activity's support manager; click listeners use it to push edit screens over
        // frame_content.
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle state = savedInstanceState;
        if (state == null) {
            if (getArguments() != null) {
                state = getArguments();
            } else {
                state = null;
            }
        }
        // A mode already set on this instance is kept; otherwise the store entry for the saved or
        // passed id is used.
        if (state != null && mode == null) {
            modeId = state.getInt(MODE_ID_KEY);
            mode = getMainActivity().getAccount().getHome().getModeStore().getMode(modeId);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The load runs asynchronously; the answer reaches modeCallback, which checks isAdded
        // before touching the screen.
        TriggerService.loadMode(modeId, modeCallback);
        DiplomatApplication.getInstance().getController().getUpdateBus().register(UPDATE_KEY, updateListener);
        return null;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putInt(MODE_ID_KEY, modeId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // When the mode has no trigger count, neither the reload nor the refresh runs.
        if (mode.getTriggerCount() != null) {
            TriggerService.loadMode(modeId, modeCallback);
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering first means ModeUpdateListener stops calling refresh before the view is
        // torn down.
        DiplomatApplication.getInstance().getController().getUpdateBus().unregister(UPDATE_KEY, updateListener);
        super.onDestroyView();
    }

    /**
     * Rebuilds the screen from mode; it is called from onVisible, ModeLoadCallback and
     * ModeUpdateListener.
     */
    protected abstract void refresh();
}
