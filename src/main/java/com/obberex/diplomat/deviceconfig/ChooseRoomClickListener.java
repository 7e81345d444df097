/*
 * Opens a single-choice dialog that lists the home's rooms by name, with the device's current room
 * checked. A two-slot array is shared by RoomSelectionListener, which writes taps into slot 1, and
 * ConfirmRoomListener, which sends a room change only when slot 1 differs from slot 0.
 */
package com.obberex.diplomat.deviceconfig;

import android.app.AlertDialog;
import android.view.View;

import com.obberex.diplomat.models.Room;

import java.util.List;

class ChooseRoomClickListener implements View.OnClickListener {
    final DeviceConfigFragment outerFragment;

    ChooseRoomClickListener(DeviceConfigFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onClick(View v) {
        // Commits a typed name before the dialog opens.
        outerFragment.saveName();
        AlertDialog.Builder roomChoiceBuilder = new AlertDialog.Builder(outerFragment.getActivity());
        roomChoiceBuilder.setTitle("Choose Room");
        List<Room> rooms = outerFragment.getHostActivity().getController().getSession().getHome().getRooms();
        String[] roomNames = new String[rooms.size()];
        final int[] selectedRoom = new int[2]; // [0]: current room, [1]: chosen room
        // Both slots start at -1. If the device's room is not in the list, no room is
        // preselected, and confirming without a tap sends nothing.
        selectedRoom[0] = -1;
        selectedRoom[1] = -1;
        for (int i = 0; i < rooms.size(); i++) {
            // Matching the device's room id sets both slots; with rooms A, B, C and the device in
            // B, both become 1, and tapping C then makes slot 1 equal 2.
            if (rooms.get(i).getId().equals(outerFragment.device.getRoomId())) {
                selectedRoom[0] = i;
                selectedRoom[1] = i;
            }
            roomNames[i] = rooms.get(i).getName();
        }
        roomChoiceBuilder.setSingleChoiceItems(roomNames, selectedRoom[0], new RoomSelectionListener(this, selectedRoom));
        roomChoiceBuilder.setNegativeButton("Cancel", new CancelDialogListener(this));
        roomChoiceBuilder.setPositiveButton("Choose", new ConfirmRoomListener(this, selectedRoom, rooms));

        AlertDialog roomDlg = roomChoiceBuilder.create();
        roomDlg.show();

    }
}
