/*
 * Shows a confirmation screen built from a heading, a message and an array of button options. The
 * buttons share one row equally, the first option placed rightmost. Tapping the first one asks the
 * hub to change its network type and passes the answer to NetworkTypeListener; any other option
 * pops this screen off the back stack.
 */
package com.obberex.diplomat.fragments.connection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.models.ButtonOption;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.tasks.AdapterLoadTask;

/**
 * The last word before the current hub switches to Ethernet: a title, a message and its buttons
 * (the first confirms, the others go back).
 */
public class ConfirmDialogFragment extends SetupStepFragment {
    private final String heading;

    private final String content;

    private final ButtonOption[] options;

    /**
     * The options array is kept as given and should not be changed later, since buttons read it
     * during view creation.
     */
    public ConfirmDialogFragment(String heading, String content, ButtonOption[] options) {
        this.heading = heading;
        this.content = content;
        this.options = options;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirmdialog, container, false);
        ((TextView)view.findViewById(R.id.label_confirmdialog_title)).setText(heading);
        ((TextView)view.findViewById(R.id.label_confirmdialog_content)).setText(content);
        LinearLayout buttons = (LinearLayout)view.findViewById(R.id.container_confirmdialog_buttons);
        // The options run from the right: the first one is the rightmost button.
        for (int i = options.length - 1; i >= 0; i--) {
            // A final copy of i for the click listener, which cannot capture the changing loop
            // variable.
            final int index = i;
            Button button = new Button(getActivity());
            button.setText(options[i].getStringRes());
            button.setBackgroundResource(options[i].getDrawableRes());
            button.setTextColor(getResources().getColor(options[i].getColorRes()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOption(index);
                }
            });
            // Width 0 with weight 1 gives every button an equal share: three options make three
            // buttons of a third each.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return view;
    }

    /**
     * The option at this index was tapped.
     */
    void onOption(int index) {
        // With three options, the rightmost button calls onOption(0) and sends the network type
        // request with 0 and two nulls; the other two just go back.
        if (index == 0) {
            new AdapterLoadTask(getApp(), ActionRequestFactory.networkTypeRequest(0, null, null), new NetworkTypeListener(this)).execute();
        } else {
            getFragmentManager().popBackStack();
        }
    }
}
