/*
 * Tile values are fixed at construction and bound to the views each time onCreateView runs. The
 * no-argument constructor leaves both strings null and iconRes at 0.
 */
package com.obberex.diplomat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.staples.R;

/**
 * Shows a header, a text and an icon.
 */
public class StubTileFragment extends SetupStepFragment {
    /**
     * Drawable resource id passed to setImageResource.
     */
    private int         iconRes;
    private String      header;
    private String      text;
    
    public StubTileFragment(String header, String text, int iconRes) {
        this.iconRes    = iconRes;
        this.header     = header;
        this.text       = text;
    }
    
    public StubTileFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so container layout parameters are not applied to the root;
        // the fragment system attaches the returned view.
        View        base    = inflater.inflate(R.layout.fragment_stubtile, null, false);
        TextView    tv      = null;
        ImageView   iv      = null;
        
        // tv is reused for both labels; each lookup must find its view, or setText throws.
        tv  = (TextView) base.findViewById(R.id.stub_header_text);
        tv.setText(this.header);
        
        tv  = (TextView) base.findViewById(R.id.stub_text);
        tv.setText(this.text);
        
        iv  = (ImageView) base.findViewById(R.id.stub_itemtype_icon);
        iv.setImageResource(this.iconRes);
        
        return base;
    }
    
}
