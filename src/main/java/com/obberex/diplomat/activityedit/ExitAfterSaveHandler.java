package com.obberex.diplomat.activityedit;

import com.obberex.diplomat.listeners.ResultCallback;

/**
 * Leaves the screen and hides the progress overlay once the activities have been reloaded.
 */
class ExitAfterSaveHandler implements ResultCallback
    {
        final SaveResponseHandler responseHandler;

        ExitAfterSaveHandler(SaveResponseHandler responseHandlerInit)
        {
            responseHandler = responseHandlerInit;
        }

        @Override
        public void onStart(Object... osia)
        {
        }

        @Override
        public void onResult(Object... osia)
        {
            // Success and failure both pop this screen, then hide the overlay that the save
            // showed.
            responseHandler.listener.owner.getActivity().onBackPressed();
            responseHandler.listener.owner.getDiplomatApplication().getProgressOverlay().hide();
        }

        @Override
        public void onFailure(Object... osia)
        {
            // A failed refetch still leaves the screen, because the save itself has already
            // succeeded.
            responseHandler.listener.owner.getActivity().onBackPressed();
            responseHandler.listener.owner.getDiplomatApplication().getProgressOverlay().hide();
        }
    }
