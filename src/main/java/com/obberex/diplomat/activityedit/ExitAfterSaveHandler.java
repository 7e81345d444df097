/*
 * Callback for the activity reload that follows a successful save. It reaches the configure
 * fragment through the save response handler and that handler's click listener. Both result and
 * failure leave the screen and hide the progress overlay, and onStart does nothing.
 */
package com.obberex.diplomat.activityedit;

import com.obberex.diplomat.listeners.ResultCallback;

/**
 * Leaves the screen and hides the progress overlay once the activities have been reloaded.
 */
class ExitAfterSaveHandler implements ResultCallback
    {
        final SaveResponseHandler responseHandler;

        ExitAfterSaveHandler(SaveResponseHandler responseHandler)
        {
            this.responseHandler = responseHandler;
        }

        @Override
        public void onStart(Object... results)
        {
        }

        @Override
        public void onResult(Object... results)
        {
            // Leaves the configure screen first, then hides the overlay that was shown when the
            // save began.
            responseHandler.listener.owner.getActivity().onBackPressed();
            responseHandler.listener.owner.getDiplomatApplication().getProgressOverlay().hide();
        }

        @Override
        public void onFailure(Object... results)
        {
            // A failed reload leaves the screen the same way, since the save itself already
            // succeeded.
            responseHandler.listener.owner.getActivity().onBackPressed();
            responseHandler.listener.owner.getDiplomatApplication().getProgressOverlay().hide();
        }
    }
