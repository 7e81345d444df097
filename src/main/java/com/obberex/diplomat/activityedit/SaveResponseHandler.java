/*
 * Interprets the result of the save request started by SaveActivityClickListener. results[0] is a
 * success flag and results[1] a status code. On success with code 0 and a JSON array as third
 * element, the first element replaces the owner's model and a full activity reload starts, whose
 * ExitAfterSaveHandler leaves the screen. A false flag, a nonzero code or a failure shows a toast
 * and hides the overlay.
 */
package com.obberex.diplomat.activityedit;

import android.widget.Toast;

import com.obberex.diplomat.services.ActivityService;
import com.obberex.diplomat.builders.ActivityModelBuilder;
import com.obberex.diplomat.model.ActivityCategory;
import com.obberex.diplomat.listeners.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response to saving the activity.
 */
class SaveResponseHandler implements ResultCallback
    {
        final SaveActivityClickListener listener;

        SaveResponseHandler(SaveActivityClickListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void onStart(Object... results)
        {
        }

        @Override
        public void onResult(Object... results)
        {
            // The save button is enabled again before any outcome is examined.
            listener.saveButton.setEnabled(true);
            // Unboxing casts: results must hold a non-null Boolean first and an Integer second.
            if( (Boolean)results[0] == true )
            {
                if( (Integer)results[1] == 0 )
                {
                    // Needs exactly three results with an array third. Otherwise the overlay is
                    // hidden without a toast, and the screen stays open.
                    if( results.length == 3 && JSONArray.class.isInstance(results[2]) )
                    {
                        // Take the response from the server as the new authoritative model
                        JSONArray result = (JSONArray)results[2];
                        try
                        {
                            // Get the activity from the response back from the server.
                            final JSONObject activityJSON = result.getJSONObject(0);
                            // Replacing the owner's model means the configure fragment now holds
                            // the server's copy of the activity.
                            listener.owner.activity = ActivityModelBuilder.fromJson(activityJSON);
                        }
                        catch( JSONException ex )
                        {
                            // On a parse error the overlay is hidden and the model keeps the
                            // submitted version. The reload below still runs, and its handler
                            // still leaves the screen.
                            ex.printStackTrace();
                            listener.owner.getDiplomatApplication().getProgressOverlay().hide();
                        }

                        ActivityService.fetchActivities(new ExitAfterSaveHandler(this), ActivityCategory.All_Activities);
                    }
                    else
                    {
                        listener.owner.getDiplomatApplication().getProgressOverlay().hide();
                    }
                }
                else
                {
                    // A nonzero status code counts as a failed edit.
                    Toast.makeText(listener.owner.getActivity(), "Something went wrong while editing your activity", Toast.LENGTH_LONG).show();
                    listener.owner.getDiplomatApplication().getProgressOverlay().hide();
                }
            }
            else
            {
                Toast.makeText(listener.owner.getActivity(), "Something went wrong while editing your activity", Toast.LENGTH_LONG).show();
                listener.owner.getDiplomatApplication().getProgressOverlay().hide();
            }

        }

        @Override
        public void onFailure(Object... results)
        {
            // Transport failure: re-enable the button, hide the overlay, then tell the user.
            listener.saveButton.setEnabled(true);
            listener.owner.getDiplomatApplication().getProgressOverlay().hide();
            Toast.makeText(listener.owner.getActivity(), "Something went wrong while editing your activity", Toast.LENGTH_LONG).show();
        }
    }
