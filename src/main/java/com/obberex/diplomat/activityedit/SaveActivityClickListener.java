package com.obberex.diplomat.activityedit;

import android.view.View;

import com.obberex.diplomat.services.ActivityService;

// Save the activity when clicked.
class SaveActivityClickListener implements View.OnClickListener
{

    final ConfigureActivityFragment owner;
    final View saveButton;

    SaveActivityClickListener(ConfigureActivityFragment owner, View saveButton)
    {
        this.owner = owner;
        this.saveButton = saveButton;
    }

    /**
     * The button is disabled on click. It is re-enabled when the name is rejected, or later by
     * SaveResponseHandler on every response.
     */
    @Override
    public void onClick(View v)

    {
        // Disable the button to prevent enthusiastic users from submitting multiple requests
        saveButton.setEnabled(false);

        // Validate the name.
         if( owner.isNameValid() == true )
        {
            // Make sure name is set correctly
            owner.activity.setName(owner.activityNameView.getText().toString());

            // The overlay stays up until a response handler hides it.
            owner.getDiplomatApplication().getProgressOverlay().show("Hang tight…", "Saving your Activity", true, false);
            // The model is serialized at this moment, so edits made after the click are not part
            // of this request.
            ActivityService.saveActivity(
                    owner.activity.toJson(),
                    new SaveResponseHandler(this)
            );
        }
         else
        {
            // Let the user correct the name and try again
            saveButton.setEnabled(true);
        }

          }
}
