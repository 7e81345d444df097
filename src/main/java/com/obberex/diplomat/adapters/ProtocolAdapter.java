/*
 * Shows a list of AdapterModel protocols by name, each with the same placeholder icon. getView
 * inflates a row only when no view is offered for reuse, and keeps its two child views in a
 * ViewHolder stored as the tag. bindView then fills that holder for any row, new or recycled.
 */
package com.obberex.diplomat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.models.AdapterModel;
import com.obberex.diplomat.staples.R;

import java.util.List;

/**
 * Adapter for the list of protocols.
 *
 */
public class ProtocolAdapter extends BaseAdapter {

    private static final int ITEM_LAYOUT = R.layout.listitem_protocoladapter;
    /**
     * Every row shows this one icon, whatever its model.
     */
    private static final int ICON_PLACEHOLDER = R.drawable.icn03genericadapter_01_ph;

    private Context context;
    /**
     * getCount, getItem and bindView all read this list by position.
     */
    private List<AdapterModel> protocols;

    public ProtocolAdapter(Context context, List<AdapterModel> protocols) {
        super();
        this.context = context;
        this.protocols = protocols;
    }

    @Override
    public int getCount() {
        return protocols.size();
    }

    @Override
    public Object getItem(int position) {
        return protocols.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to an item only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A holder is created only in this branch, so any view passed in for reuse must come from
        // this adapter and already carry a ViewHolder tag.
        if (null == view) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(ITEM_LAYOUT, parent, false);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.name = (TextView) view.findViewById(R.id.listitem_protocoladapter_name);
            viewHolder.icon = (ImageView) view.findViewById(R.id.listitem_procotoladapter_icon);
            view.setTag(viewHolder);
        }

        bindView(view, position);

        return view;
    }

    private void bindView(View view, int position) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        AdapterModel model = (AdapterModel) getItem(position);
        viewHolder.name.setText(model.getName());
        viewHolder.icon.setImageResource(ICON_PLACEHOLDER);
    }

    private class ViewHolder {
        TextView name;
        ImageView icon;
    }
}
