/*
 * Opens the configuration fragment for a tapped trigger, found through the position kept in the
 * row's TriggerTag.
 */
package com.obberex.diplomat.adapters;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.obberex.diplomat.modedetails.TriggerConfigFragment;
import com.obberex.diplomat.staples.R;

class TriggerTypeClickListener implements View.OnClickListener {

	final TriggerListAdapter adapter;

	TriggerTypeClickListener(TriggerListAdapter a) {
		adapter = a;
	}

	@Override
	public void onClick(View v) {
        Integer position = ((TriggerListAdapter.TriggerTag) v.getTag()).position;
        final TriggerConfigFragment frg = TriggerConfigFragment.newInstance(adapter.triggerStore.getId(), position);
        final String tag = TriggerConfigFragment.TAG;
        // The trigger at that position in the adapter's list is passed to the fragment before the
        // fragment is added.
        frg.findDeviceId(adapter.triggers.get(position));

        FragmentManager fm = adapter.context.getSupportFragmentManager();

        // The fragment is added over frame_content with a back stack entry, and
        // executePendingTransactions applies it at once.
        fm
                .beginTransaction()
                .add(R.id.frame_content,
                        frg, tag).addToBackStack(tag)
                .commit();
        fm.executePendingTransactions();
	}
}
