/*
 * Closes the dialog whose button was pressed; the held add-device fragment and the button index
 * are not used.
 */
package com.obberex.diplomat.deviceconfig;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final AddDeviceFragment fragment;

    DismissDialogClickListener(AddDeviceFragment addDeviceFragment) {
        fragment = addDeviceFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
