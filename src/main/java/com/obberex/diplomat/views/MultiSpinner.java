package com.obberex.diplomat.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.diplomat.adapters.MultiSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A field that shows the chosen items ("Nobody", a name or "2 users") and, when tapped, lists the
 * items to check. A disabled item can't be checked: tapping it tells the listener so.
 */
public class MultiSpinner<T> extends TextView {
    // Inner Types //

    public interface MultiSpinnerListener<T> {
        /** The list closed with these items checked. */
        void onItemsSelected(boolean[] selected);

        /** The item was tapped; checkable is false for a disabled item. */
        void onItemChecked(T item, boolean checkable);
    }

    /** Told of each tap on an item of the list. */
    public interface SelectionListener<T> {
        void onItemClicked(T value, Boolean enabled);
    }

    /** Told when the field is tapped with nothing to list. */
    public interface EmptyDataListener {
        void onEmptyData();
    }

    /** One item: its value, whether it may be checked, whether it is. */
    public class Entry {
        public final T value;

        public final Boolean enabled;

        private boolean selected;

        public Entry(T value, boolean enabled, boolean selected) {
            this.value = value;
            this.enabled = enabled;
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public class SpinnerItem extends Entry {
        public SpinnerItem(T value, boolean enabled, boolean selected) {
            super(value, enabled, selected);
        }
    }

    // Instance Variables //

    private List<Entry> items = new ArrayList<>();

    private String emptyText;

    private String noun;

    private EmptyDataListener emptyDataListener;

    private MultiSpinnerListener<T> listener;

    // Initializers //

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
    }

    // Accessors //

    public void setItems(List<? extends Entry> items, String emptyText, String noun) {
        this.items = new ArrayList<Entry>(items);
        this.emptyText = emptyText;
        this.noun = noun;
        showSelection();
    }

    public boolean[] getSelected() {
        boolean[] selected = new boolean[items.size()];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = items.get(i).isSelected();
        }
        return selected;
    }

    public void setEmptyDataListener(EmptyDataListener emptyDataListener) {
        this.emptyDataListener = emptyDataListener;
    }

    public void setMultiSpinnerListener(MultiSpinnerListener<T> listener) {
        this.listener = listener;
    }

    // Instance Methods //

    /**
     * Lists the items to check; with none, tells the empty data listener.
     */
    private void open() {
        if (items.isEmpty()) {
            if (emptyDataListener != null) {
                emptyDataListener.onEmptyData();
            }
            return;
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new MultiSelectAdapter<T>(items, new SelectionListener<T>() {
            @Override
            public void onItemClicked(T value, Boolean enabled) {
                if (listener != null) {
                    listener.onItemChecked(value, enabled);
                }
            }
        }));
        new AlertDialog.Builder(getContext()).setView(list).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showSelection();
                if (listener != null) {
                    listener.onItemsSelected(getSelected());
                }
            }
        }).show();
    }

    private void showSelection() {
        List<Entry> chosen = new ArrayList<>();
        for (Entry entry : items) {
            if (entry.isSelected()) {
                chosen.add(entry);
            }
        }
        setText(chosen.isEmpty() ? emptyText : chosen.size() == 1 ? String.valueOf(chosen.get(0).value) : chosen.size() + " " + noun);
    }
}
