package com.obberex.diplomat.managers;

import com.obberex.diplomat.models.Controller;

/**
 * How far the current hub's setup has come, from its "setupStep" (the steps are
 * AdvancedInfoFragment.STEP_NAMES): first the choice of its network connection, then the
 * tutorial, then complete. Without a hub (or a step) there is nothing left to set up.
 */
public class SetupStatus {
    public static final int CHOOSE_CONNECTION = 0;

    public static final int TUTORIAL = 1;

    public static final int COMPLETE = 2;

    private final HubManager hubs;

    SetupStatus(HubManager hubs) {
        this.hubs = hubs;
    }

    public int getStep() {
        Controller hub = hubs.getCurrentController();
        Integer step = hub != null ? hub.getInteger("setupStep") : null;
        return step != null ? step : COMPLETE;
    }

    public boolean isWirelessChoicePending() {
        return getStep() == CHOOSE_CONNECTION;
    }

    public boolean isTutorialDone() {
        return getStep() > TUTORIAL;
    }
}
