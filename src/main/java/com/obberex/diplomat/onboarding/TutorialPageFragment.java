/*
 * Displays one tutorial page made of an icon, a title and body text. newInstance packs these and
 * the page index into the arguments bundle. onCreate restores them from saved state if present and
 * otherwise from the arguments. onSaveInstanceState writes them back under the same keys, so a
 * re-created page keeps its content.
 */
package com.obberex.diplomat.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.staples.R;

public class TutorialPageFragment extends Fragment{

    /**
     * The arguments bundle and the saved state share these keys, so onCreate can read either one
     * the same way.
     */
    private static final String KEY_ICON = "ARG_ICON";
    private static final String KEY_TITLE = "ARG_TITLE";
    private static final String KEY_CONTENT = "ARG_CONTENT";
    private static final String KEY_POS = "ARG_POS";

    public static TutorialPageFragment newInstance(int icon, CharSequence title, CharSequence content, int pos) {
        TutorialPageFragment frag = new TutorialPageFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ICON, icon);
        // Title and text are stored as plain strings, so any styling in the CharSequence is
        // dropped.
        args.putString(KEY_TITLE, title.toString());
        args.putString(KEY_CONTENT, content.toString());
        args.putInt(KEY_POS, pos);
        frag.setArguments(args);
        return frag;
    }

    private int icon;
    private String title;
    private String content;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                // With no saved state, the arguments from newInstance take its place.
                savedInstanceState = getArguments();
            }
        }
        if(savedInstanceState != null) {
            icon = savedInstanceState.getInt(KEY_ICON);
            title = savedInstanceState.getString(KEY_TITLE);
            content = savedInstanceState.getString(KEY_CONTENT);
            position = savedInstanceState.getInt(KEY_POS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_ICON, icon);
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_CONTENT, content);
        outState.putInt(KEY_POS, position);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorialpage, container, false);
        ImageView iconImage = (ImageView)view.findViewById(R.id.image_tutorialpage_graphic);
        // Views are filled from the fields restored in onCreate, which runs before onCreateView.
        iconImage.setImageResource(icon);
        TextView titleText = (TextView)view.findViewById(R.id.label_tutorialpage_title);
        titleText.setText(title);
        TextView contentText = (TextView)view.findViewById(R.id.label_tutorialpage_content);
        contentText.setText(content);
        return view;
    }
}
