/*
 * Spinner handler that turns the chosen label back into a TriggerWhenType. It stores the type both
 * in the fragment's condition field and as the root view's tag, then lets the fragment show or
 * hide the time rows for it.
 */
package com.obberex.diplomat.modedetails;

import android.view.View;
import android.widget.AdapterView;

import com.obberex.diplomat.model.TriggerWhenType;

import java.util.ArrayList;

class ConditionSelectedListener implements AdapterView.OnItemSelectedListener {
    final TriggerTimeDetailsFragment fragment;
    final ArrayList<String> list;
    final View view;
    ConditionSelectedListener(TriggerTimeDetailsFragment f, ArrayList<String> l, View v) {
        fragment = f;
        list = l;
        view = v;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View itemView,
                               int index, long id) {
        // The index lookup works because list is the same ArrayList given to the spinner's
        // adapter.
        final String selected = list.get(index);
        fragment.condition = TriggerWhenType.fromLabel(selected);
        view.setTag(fragment.condition);
        fragment.updateTimeVisibility(view);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
