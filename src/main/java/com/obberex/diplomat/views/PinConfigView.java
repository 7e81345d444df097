package com.obberex.diplomat.views;

import android.content.Context;
import android.text.InputType;
import android.view.View;

/**
 * A PIN: hidden digits, exactly "length" of them (4 unless the item says).
 */
public class PinConfigView extends TextConfigView {
    @Override
    protected View createControl(Context context) {
        View control = super.createControl(context);
        editor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        return control;
    }

    @Override
    protected boolean isValid(String input) {
        return input.matches("\\d{" + item.getInt("length", 4) + "}");
    }
}
