/*
 * Info page that shows a title, body text and a button that opens the help link through
 * HelpLinkClickListener. Both strings come from the two-argument constructor; the no-argument
 * constructor leaves them null.
 */
package com.obberex.diplomat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obberex.diplomat.staples.R;

public class StubInfoFragment extends SetupStepFragment {
    private String          title;
    private String          body;
    
    public StubInfoFragment(String title, String body) {
        this.title  = title;
        this.body   = body;
    }
    
    public StubInfoFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root does not get layout parameters from the
        // container.
        View            base    = inflater.inflate(R.layout.fragment_stubinfo, null, false);
        TextView        tv      = null;
        Button          site    = null;
        
        // The title is applied each time the view is built, not when the fragment is constructed.
        this.setTitle(title);
        tv      = (TextView) base.findViewById(R.id.label_stubinfo_text);
        tv.setText(body);
        
        site    = (Button) base.findViewById(R.id.button_stubinfo_site);
        site.setOnClickListener(new HelpLinkClickListener(this));
        
        return base;
    }
}
