/*
 * Shows which hub's setup would move to which target, and on Move posts the target id to the
 * source hub's migration path. The source id arrives as text and the target as an int; each is
 * shown by hub title when a known hub has that id. On success the text says the move is done, the
 * button goes away and the "controllers" listeners are notified. On failure the button comes back
 * and the message is shown in a toast.
 */
package com.obberex.diplomat.fragments.migration;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.network.RestClient;
import com.obberex.diplomat.staples.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a migration does: the setup (rooms, devices, activities, modes, users) of one hub moves to
 * the chosen one; Move starts it.
 */
public class HubMigrationProfileFragment extends Fragment {
    private static final String KEY_TARGET = "targetId";

    private static final String KEY_HUB = "hubId";

    /**
     * targetId is unboxed into the arguments; hubId stays text because it goes into the request
     * path as it is.
     */
    public static HubMigrationProfileFragment newInstance(Integer targetId, String hubId) {
        HubMigrationProfileFragment fragment = new HubMigrationProfileFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TARGET, targetId);
        args.putString(KEY_HUB, hubId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_hubmigrationprofile, container, false);
        final int target = getArguments().getInt(KEY_TARGET);
        final String hubId = getArguments().getString(KEY_HUB);
        final TextView text = (TextView)view.findViewById(R.id.label_hubmigrationprofile_text);
        // hubId must parse as an int here; for example, "12" names hub 12.
        text.setText(getString(R.string.text_hubmigrationprofile, nameOf(Integer.parseInt(hubId)), nameOf(target)));
        view.findViewById(R.id.button_hubmigrationprofile_move).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View button) {
                JSONObject body = new JSONObject();
                try {
                    body.put("target", target);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                // Disabled while the post is pending, so a second tap cannot send it again; a
                // failed reply enables it again.
                button.setEnabled(false);
                DiplomatApplication.getInstance().getSession().getRestClient().post("/hubs/" + hubId + "/migration", body, new RestClient.Reply() {
                    @Override
                    public void onReply(boolean ok, int status, Object data) {
                        if (ok) {
                            // Uses the application's resources because the reply may arrive after
                            // the fragment has left its activity.
                            text.setText(DiplomatApplication.getInstance().getString(R.string.text_hubmigrationprofile_done, nameOf(target)));
                            button.setVisibility(View.GONE);
                            // The current hub is read again: the dashboard loads what it holds now.
                            DiplomatApplication.getInstance().getHubManager().getListenerRegistry().notify("controllers");
                        } else {
                            button.setEnabled(true);
                            Toast.makeText(DiplomatApplication.getInstance(), String.valueOf(data), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        return view;
    }

    /**
     * The first hub with the id gives its title; if none has it, the id is returned as text, so 7
     * gives "7".
     */
    private static String nameOf(int hubId) {
        for (Controller hub : DiplomatApplication.getInstance().getHubManager().getControllers()) {
            if (hub.getId() == hubId) {
                return hub.getTitle();
            }
        }
        return String.valueOf(hubId);
    }
}
