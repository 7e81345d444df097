package com.obberex.diplomat.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A value the device reports (firmware, signal, ...): shown, not entered.
 */
public class StatusConfigView extends ConfigView {
    private TextView text;

    @Override
    protected View createControl(Context context) {
        text = new TextView(context);
        return text;
    }

    @Override
    protected void show(Object value) {
        text.setText(String.valueOf(value));
    }
}
