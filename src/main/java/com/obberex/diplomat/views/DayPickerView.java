/*
 * A row of seven day check boxes mapped to a bit mask, bit i for DAYS[i]. The set and get methods
 * convert between the mask and the boxes.
 */
package com.obberex.diplomat.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * The days of the week, each one a check: the chosen days are bits, Monday bit 0 to Sunday bit 6
 * (31 is Monday to Friday, 127 every day).
 */
public class DayPickerView extends LinearLayout {
    private static final String[] DAYS = {"M", "T", "W", "T", "F", "S", "S"};

    private final CheckBox[] days = new CheckBox[DAYS.length];

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < DAYS.length; i++) {
            days[i] = new CheckBox(context);
            days[i].setText(DAYS[i]);
            // Zero width with weight 1 shares the row's width equally among the boxes.
            addView(days[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setDaysSelected(Integer selected) {
        for (int i = 0; i < days.length; i++) {
            // A null mask clears every box; for 5 (binary 101), boxes 0 and 2 are checked.
            days[i].setChecked(selected != null && (selected & (1 << i)) != 0);
        }
    }

    public Integer getDaysSelected() {
        int selected = 0;
        for (int i = 0; i < days.length; i++) {
            // Unchecked boxes add nothing, so with no box checked the result is 0, not null.
            selected |= days[i].isChecked() ? 1 << i : 0;
        }
        return selected;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Each box is enabled or disabled along with the row, so a non-clickable picker cannot be
        // changed.
        for (CheckBox day : days) {
            day.setEnabled(clickable);
        }
    }
}
