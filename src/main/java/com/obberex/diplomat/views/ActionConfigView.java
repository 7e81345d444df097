/*
 * A device button shown as a setting: touching it down sends press, and lifting or cancelling the
 * touch sends release. The shared Action records whether it is held, and the button itself shows
 * the label.
 */
package com.obberex.diplomat.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.obberex.diplomat.model.ActionType;

/**
 * A button of the device (identify, test, ...): pressing it sends press, letting go sends release.
 */
public class ActionConfigView extends ConfigView {
    /** Whether the button is held down. */
    public static class Action {
        boolean pressed;

        public boolean isPressed() {
            return pressed;
        }
    }

    private final Action action = new Action();

    private Button button;

    public Action getAction() {
        return action;
    }

    public void sendAction(ActionType type) {
        // pressed is set before the request goes out, so getAction shows the latest action sent
        // even while that request is still running.
        action.pressed = type == ActionType.press;
        send(type.name());
    }

    @Override
    protected View createControl(Context context) {
        button = new Button(context);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    sendAction(ActionType.press);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    sendAction(ActionType.release);
                }
                // Returning false lets the button's own touch handling run after this listener.
                return false;
            }
        });
        return button;
    }

    @Override
    protected void show(Object value) {
        // The label row is hidden because the button text already carries the label.
        labelView.setVisibility(View.GONE);
        button.setText(getLabel());
    }
}
