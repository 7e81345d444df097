/*
 * Builds a plain scrolling list in code, one text row per key of the device's data, for the device
 * whose id the fragment's arguments carry.
 */
package com.obberex.diplomat.deviceconfig;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obberex.diplomat.fragments.BaseFragment;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.staples.R;

import java.util.Iterator;

/**
 * A device's advanced information: every property the hub reports for it, as "key: value".
 */
public class AdvancedConfigFragment extends BaseFragment {
    public static AdvancedConfigFragment newInstance(Integer deviceId) {
        AdvancedConfigFragment fragment = new AdvancedConfigFragment();
        // The title is read through the app context before any arguments are set.
        fragment.setTitle(fragment.getAppContext().getString(R.string.menu_config_advanced));
        Bundle args = new Bundle();
        // putInt unboxes the id, so deviceId must not be null.
        args.putInt("deviceId", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        scroll.setBackgroundColor(Color.WHITE);
        // A clickable view consumes its touches, so taps on the white page do not reach views
        // beneath it.
        scroll.setClickable(true);
        LinearLayout rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes pixels, so this is 32 px on every side whatever the screen density.
        rows.setPadding(32, 32, 32, 32);
        scroll.addView(rows);
        Device device = getApp().getDataManager().getDeviceManager().findById(getArguments().getInt("deviceId"));
        for (Iterator<String> keys = device.getData().keys(); keys.hasNext(); ) {
            String key = keys.next();
            TextView row = new TextView(getActivity());
            // String concatenation turns each value to text, so a nested JSON object or array is
            // shown as its JSON text.
            row.setText(key + ": " + device.getData().opt(key));
            rows.addView(row);
        }
        return scroll;
    }
}
