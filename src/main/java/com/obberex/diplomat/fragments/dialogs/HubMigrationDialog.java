/*
 * Asks through an alert whether to move a hub's setup. On yes, it pushes a fragment that fetches
 * that hub's migration answers from the server. The answers are matched to the account's known
 * hubs, which get an eligibility value, and the matches fill a list whose adapter also gets the
 * source hub id as text. The hub is found by its title when the alert is answered, and its id
 * reaches the fragment as an int argument.
 */
package com.obberex.diplomat.fragments.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.adapters.HubMigrationAdapter;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.network.RestClient;
import com.obberex.diplomat.staples.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Moving a hub's setup to another of the account's hubs: first a question, then (on yes) the list
 * of the other hubs with whether each can take it (HubMigrationAdapter); the chosen hub's
 * migration profile opens below the list.
 */
public class HubMigrationDialog extends SetupStepFragment {
    /**
     * Argument key for the id of the hub whose setup moves.
     */
    private static final String KEY_HUB = "hubId";

    /**
     * Asks whether to move the setup of the hub with this title.
     */
    public static void show(final FragmentActivity activity, final String title, boolean cancelable, String positive, String negative) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(R.string.text_migrate_dialog_message).setCancelable(cancelable)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HubMigrationDialog list = new HubMigrationDialog();
                        Bundle args = new Bundle();
                        // Each hub with a matching title overwrites the id, so the last match
                        // wins; with no match no id is stored, and getInt later gives 0.
                        for (Controller hub : DiplomatApplication.getInstance().getHubManager().getControllers()) {
                            if (hub.getTitle().equals(title)) {
                                args.putInt(KEY_HUB, hub.getId());
                            }
                        }
                        list.setArguments(args);
                        list.setTitle(title);
                        // Added over the current screen rather than replacing it, so back pops it.
                        activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_content, list).addToBackStack(null).commit();
                    }
                }).setNegativeButton(negative, null).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hubmigration, container, false);
        final ListView list = (ListView)view.findViewById(R.id.list_hubmigration_hubs);
        final int hubId = getArguments().getInt(KEY_HUB);
        ((TextView)view.findViewById(R.id.label_hubmigration_intro)).setText(getString(R.string.text_hubmigration_intro, getTitle()));
        // On success the reply's data is read as a JSON array of objects with id and eligibility;
        // otherwise it is shown as a message.
        getApp().getSession().getRestClient().get("/hubs/" + hubId + "/migration", new RestClient.Reply() {
            @Override
            public void onReply(boolean ok, int status, Object data) {
                if (!ok) {
                    Toast.makeText(getApp(), String.valueOf(data), Toast.LENGTH_LONG).show();
                    return;
                }
                // The account's hubs (the shared ones) learn whether each can take the setup.
                List<Controller> hubs = new ArrayList<>();
                // Answers keep the server's order; an answer whose id matches no known hub is
                // dropped.
                for (int i = 0; i < ((JSONArray)data).length(); i++) {
                    JSONObject answer = ((JSONArray)data).optJSONObject(i);
                    for (Controller hub : getApp().getHubManager().getControllers()) {
                        if (hub.getId() == answer.optInt("id")) {
                            // The eligibility text goes onto the hub object itself before the hub
                            // joins the list.
                            hub.set("eligibility", answer.optString("eligibility"));
                            hubs.add(hub);
                        }
                    }
                }
                // The reply can come after the fragment has left its activity; in that case no
                // adapter is set.
                if (getActivity() != null) {
                    list.setAdapter(new HubMigrationAdapter(getActivity(), hubs.toArray(new Controller[0]), String.valueOf(hubId)));
                }
            }
        });
        return view;
    }
}
