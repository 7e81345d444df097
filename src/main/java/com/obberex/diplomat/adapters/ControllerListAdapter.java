/*
 * Specializes the hub list so each bound row's click pushes an info screen named after that
 * controller on top of the current content.
 */
package com.obberex.diplomat.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obberex.diplomat.fragments.ControllerInfoFragment;
import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.staples.R;

/**
 * The account's hubs with their status; a tap opens the hub's info screen.
 */
public class ControllerListAdapter extends HubListAdapter {
    public ControllerListAdapter(Context context, Controller[] controllers) {
        // The context must be a FragmentActivity, because its support fragment manager is what the
        // row clicks use. Any other context fails this cast.
        super((FragmentActivity)context, controllers);
    }

    @Override
    protected void bindLayout(final Controller controller, RelativeLayout row) {
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControllerInfoFragment info = ControllerInfoFragment.newInstance(controller.getName());
                info.setTitle(controller.getTitle());
                // add, not replace, keeps the list underneath. addToBackStack(null) lets Back pop
                // the info screen and return to it.
                activity.getSupportFragmentManager().beginTransaction()
                        .add(R.id.frame_content, info).addToBackStack(null).commit();
            }
        });
    }
}
