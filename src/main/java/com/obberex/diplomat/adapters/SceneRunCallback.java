/*
 * A run-scene callback that clears the shared progress indicator once the run ends, on success or
 * failure alike. The start event and the owning listener it receives are not used.
 */
package com.obberex.diplomat.adapters;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;

/**
 * The end of a scene's run: hides the progress indicator.
 */
class SceneRunCallback implements ResultCallback {
    SceneRunCallback(SceneClickListener owner) {
    }

    @Override
    public void onStart(Object... args) {
    }

    @Override
    public void onSuccess(Object... args) {
        DiplomatApplication.getInstance().getProgressIndicator().hide();
    }

    @Override
    public void onFailure(Object... args) {
        DiplomatApplication.getInstance().getProgressIndicator().hide();
    }
}
