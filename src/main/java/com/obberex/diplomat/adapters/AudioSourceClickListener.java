/*
 * Handles a tap on an audio source row. A source other than the current one is sent to the
 * adapter's AudioDriver, stored as the selection, and the list is redrawn so the highlight moves.
 */
package com.obberex.diplomat.adapters;

import android.view.View;

class AudioSourceClickListener implements View.OnClickListener {

    final AudioSourceAdapter adapter;

    AudioSourceClickListener(AudioSourceAdapter parent) {
        adapter = parent;
    }

    @Override
    public void onClick(View v) {
        AudioSourceAdapter.ViewHolder holder = (AudioSourceAdapter.ViewHolder) v.getTag();
        CharSequence source = holder.label.getText();
        // Tapping the source that is already selected does nothing, so the driver is not asked
        // again.
        if(source.equals(adapter.selectedSource)) return;
        else {
            adapter.listener.selectSource(source.toString(), null);
            adapter.selectedSource = source;
            adapter.notifyDataSetChanged();
        }
    }
}
