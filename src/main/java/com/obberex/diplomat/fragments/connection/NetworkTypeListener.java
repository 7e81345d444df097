/*
 * Reacts to a network type request sent by a connection screen. On success it pops the connection
 * screens and refreshes the setup step left on top; otherwise it shows the message from the server
 * or the request in a toast.
 */
package com.obberex.diplomat.fragments.connection;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.listeners.ResultCallback;
import com.obberex.diplomat.staples.R;

/**
 * The hub's answer to a network type change. Accepted: the connection screens close and the
 * screen below them is brought up to date. Refused: the server's reason is shown and the screen
 * stays.
 */
class NetworkTypeListener implements ResultCallback {
    final SetupStepFragment fragment;

    NetworkTypeListener(SetupStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object... args) {
    }

    @Override
    public void onResult(Object... args) {
        // args[0] is the ok flag; on a refusal args[2] holds the message.
        if (!(Boolean)args[0]) {
            Toast.makeText(DiplomatApplication.getInstance(), String.valueOf(args[2]), Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(DiplomatApplication.getInstance(), R.string.text_networktype_changed, Toast.LENGTH_LONG).show();
        FragmentManager manager = fragment.getFragmentManager();
        // This is null once the screen has left its activity; the toast still shows, but nothing
        // is popped.
        if (manager == null) {
            return;
        }
        // Pops the top entry, then every entry down to and including the one named with
        // ConnectionTypeFragment's tag.
        manager.popBackStack();
        manager.popBackStack(ConnectionTypeFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Pops run later by default; running them now lets findFragmentById see the screen that
        // remains.
        manager.executePendingTransactions();
        Fragment shown = manager.findFragmentById(R.id.frame_content);
        if (shown instanceof SetupStepFragment) {
            ((SetupStepFragment)shown).refreshViews();
        }
    }

    @Override
    public void onFailure(Object... args) {
        Toast.makeText(DiplomatApplication.getInstance(), String.valueOf(args[2]), Toast.LENGTH_LONG).show();
    }
}
