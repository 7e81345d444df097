/*
 * An on/off setting shown as a check box. The entered value is the checked state as a Boolean.
 */
package com.obberex.diplomat.views;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

/**
 * An on/off setting.
 */
public class CheckboxConfigView extends ConfigView {
    private CheckBox box;

    @Override
    protected View createControl(Context context) {
        box = new CheckBox(context);
        return box;
    }

    @Override
    protected void show(Object value) {
        // Only the text "true" (any case) checks the box, so null or any other value shows
        // unchecked.
        box.setChecked(Boolean.parseBoolean(String.valueOf(value)));
    }

    @Override
    protected Object getInput() {
        return box.isChecked();
    }
}
