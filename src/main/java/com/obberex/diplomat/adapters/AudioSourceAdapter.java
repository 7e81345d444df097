/*
 * Lists audio source names as clickable rows and highlights the one currently selected. getView
 * inflates or reuses a row, keeps its label in a ViewHolder stored as the row's tag, and attaches
 * one shared AudioSourceClickListener. That listener reads the label back from the tag, passes the
 * new source to the AudioDriver, updates selectedSource and asks for a redraw, so the highlight
 * moves to the tapped row.
 */
package com.obberex.diplomat.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberex.diplomat.drivers.device.common.AudioDriver;
import com.obberex.diplomat.staples.R;

public class AudioSourceAdapter extends BaseAdapter {
    /**
     * The row count and the row labels both come from this array; an empty array gives an empty
     * list.
     */
    CharSequence[] sources;
    AudioDriver listener;
    FragmentActivity activity;
    private ViewHolder holder;
    /**
     * Each row's source is compared against this with equals; the click listener replaces it when
     * a different source is tapped.
     */
    CharSequence selectedSource;
    /**
     * One listener instance serves every row, because it finds the row's source through the view's
     * tag rather than through a position.
     */
    private View.OnClickListener clickListener = new AudioSourceClickListener(this);

    public AudioSourceAdapter(FragmentActivity activity, CharSequence[] sources, CharSequence selectedSource, AudioDriver listener) {
        this.activity = activity;
        this.sources = sources;
        this.selectedSource = selectedSource;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return sources.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = convertView;

        if(v == null) {
            v = inflater.inflate(R.layout.audio_listitem, null);
            TextView label = (TextView) v.findViewById(R.id.label_audio_source_title);

            holder = new ViewHolder(label);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        holder.label.setText(sources[position]);
        // Only the matching row gets the blue background. Every other row is set back to the
        // default, which a recycled row needs because it may still carry the blue background.
        if(sources[position].equals(selectedSource)) v.setBackgroundResource(R.drawable.listitem_blue);
        else v.setBackgroundResource(R.drawable.listitem_default);

        v.setOnClickListener(clickListener);

        return v;
    }

    class ViewHolder {
        TextView label;

        ViewHolder(TextView t) {
            label = t;
        }
    }
}
