/*
 * Lists the hub's rooms and redraws the list whenever the listener registry reports a change to
 * the rooms while the screen is resumed. A reorder dialog works on a copy of the room order and
 * records every single-place move made with its up and down buttons. Save hands those moves, in
 * the order they were made, to RoomReorderClickListener, and Cancel goes to CancelDialogListener.
 */
package com.obberex.diplomat.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obberex.diplomat.adapters.RoomListAdapter;
import com.obberex.diplomat.listeners.ControllerListener;
import com.obberex.diplomat.models.Room;
import com.obberex.diplomat.staples.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The hub's rooms: tap one to open it, long-press to rename or delete it; Reorder moves rooms up
 * and down and saves the moves one after another.
 */
public class RoomsFragment extends SetupStepFragment implements ControllerListener {
    /**
     * One step of a reorder: the room went distance places down (or up).
     */
    static class RoomMove {
        /**
         * The id is kept instead of the position because positions shift after each move.
         */
        final int roomId;

        final boolean movedDown;

        /**
         * Moves made in the dialog always use a distance of 1.
         */
        final int distance;

        RoomMove(int roomId, boolean movedDown, int distance) {
            this.roomId = roomId;
            this.movedDown = movedDown;
            this.distance = distance;
        }
    }

    /**
     * Created in onCreateView, so onRefresh and onVisible assume the view exists.
     */
    private RoomListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_rooms, container, false);
        adapter = new RoomListAdapter(getActivity());
        ((ListView)layout.findViewById(R.id.list_rooms)).setAdapter(adapter);
        layout.findViewById(R.id.button_rooms_reorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReorderDialog();
            }
        });
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered under the rooms key only between onResume and onPause, so a hidden screen
        // gets no refreshes.
        getApp().getHubManager().getListenerRegistry().addListener("rooms", this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getApp().getHubManager().getListenerRegistry().removeListener("rooms", this);
    }

    /**
     * The rooms changed on the server.
     */
    @Override
    public void onRefresh() {
        // Only redraws: the adapter reads the rooms itself, so no list is reloaded here.
        adapter.notifyDataSetChanged();
    }

    /**
     * Back from a room: the list may be tapped again.
     */
    @Override
    public void onVisible() {
        adapter.performRoomClick();
        // The redraw also picks up room changes made while another screen was on top.
        adapter.notifyDataSetChanged();
    }

    /**
     * The rooms in their order, each with up and down; Save sends the moves made.
     */
    void showReorderDialog() {
        // A new list, so reordering in the dialog leaves the data manager's list order untouched;
        // the Room objects are shared.
        final List<Room> order = new ArrayList<Room>(getApp().getDataManager().getRooms());
        // Filled by move and read by the Save listener; Cancel leaves it unused.
        final LinkedList<RoomMove> pending = new LinkedList<RoomMove>();
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<Room>(getActivity(), R.layout.listitem_room_reorder, order) {
            @Override
            public View getView(final int position, View row, ViewGroup parent) {
                // Rows are reused when the list scrolls or redraws, so only a missing row is
                // inflated.
                if (row == null) {
                    row = LayoutInflater.from(getContext()).inflate(R.layout.listitem_room_reorder, parent, false);
                }
                ((TextView)row.findViewById(R.id.label_room_reorder_name)).setText(order.get(position).getRoomName());
                // The listeners are set again on every getView, so after a redraw each button uses
                // the row's new position.
                row.findViewById(R.id.button_room_up).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        move(position, false);
                    }
                });
                row.findViewById(R.id.button_room_down).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        move(position, true);
                    }
                });
                return row;
            }

            // For rooms A, B, C, down at position 0 gives target 1: A is removed, leaving B, C,
            // then inserted at 1, giving B, A, C. Up at position 0 or down at the last position
            // falls outside the list and records nothing.
            private void move(int position, boolean down) {
                int target = down ? position + 1 : position - 1;
                if (target >= 0 && target < order.size()) {
                    pending.add(new RoomMove(order.get(position).getId(), down, 1));
                    // The remove runs first because arguments are evaluated left to right, so
                    // target indexes the shortened list.
                    order.add(target, order.remove(position));
                    // Redraws so the rows show the new order and rebind their buttons.
                    notifyDataSetChanged();
                }
            }
        });
        new AlertDialog.Builder(getActivity()).setTitle("Reorder Rooms").setView(list)
                .setPositiveButton("Save", new RoomReorderClickListener(this, pending))
                .setNegativeButton("Cancel", new CancelDialogListener(this)).show();
    }
}
