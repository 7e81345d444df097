package com.obberex.diplomat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.tasks.AdapterLoadTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The current hub's advanced info: serial number, firmware, MAC address, and its setup step,
 * which can be set back or forward here.
 */
public class AdvancedInfoFragment extends SetupStepFragment {
    /**
     * The setup steps in order (SetupStatus).
     */
    static final String[] STEP_NAMES = {"Choose connection", "Tutorial", "Complete"};

    TextView stepLabel;

    /**
     * The step shown (-1 until the hub has told it), and the one asked for.
     */
    int currentStep = -1;

    int pendingStep;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_advancedinfo, container, false);
        stepLabel = (TextView)view.findViewById(R.id.label_advancedinfo_step);
        view.findViewById(R.id.button_advancedinfo_step).setOnClickListener(new HubStepClickListener(this));
        new AdapterLoadTask(getApp(), ActionRequestFactory.advancedInfoRequest(), new AdvancedInfoListener(this)).execute();
        return view;
    }

    void showAdvancedInfo(JSONArray info) {
        JSONObject hub = info.optJSONObject(0);
        ((TextView)view.findViewById(R.id.label_advancedinfo_serial)).setText(hub.optString("serialNumber"));
        ((TextView)view.findViewById(R.id.label_advancedinfo_firmware)).setText(hub.optString("firmwareVersion"));
        ((TextView)view.findViewById(R.id.label_advancedinfo_mac)).setText(hub.optString("macAddress"));
        currentStep = hub.optInt("setupStep");
        stepLabel.setText(STEP_NAMES[currentStep]);
    }
}
