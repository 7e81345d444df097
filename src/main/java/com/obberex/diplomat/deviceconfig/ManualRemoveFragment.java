package com.obberex.diplomat.deviceconfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberex.diplomat.fragments.BaseFragment;
import com.obberex.diplomat.staples.R;

/**
 * Specific fragment for the removal of a device (this may eventually eliminate the need for 'device setup'
 * at least on querying the adapter...)
 * 
 */
public class ManualRemoveFragment extends BaseFragment {

	/**
	 * Used when the fragment is recreated; protocol then comes from the saved state in onCreate.
	 */
	public ManualRemoveFragment() {
	}
    
    public ManualRemoveFragment(String protocol) {
		setBackButtonEnabled(false);
		setLeftButtonMode(2);
		setRightButtonMode(2);
		setWizardState(3);
		this.protocol = protocol;
	}
    
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Restores protocol after a recreation, which went through the no-argument constructor.
		if (savedInstanceState != null) {
			protocol = savedInstanceState.getString("protocol");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("protocol", protocol);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        //inflate the layout
        View view;
        // protocol must be non-null here. Z-Wave gets its own layout, and every other protocol
        // shares the generic adapter layout.
        if (protocol.equals("Z-Wave")) {
                view = inflater.inflate(R.layout.fragment_removedevice_manual_zwave, container, false);
        } else {
                view = inflater.inflate(R.layout.fragment_removedevice_manual_adapter, container, false);
        }
        
        // wire up the button if it is non-null
        View button = view.findViewById(R.id.button_removedevice_remove);
        // Only layouts that contain the remove button get the listener.
        if (button != null) {
        	button.setOnClickListener(new RemoveClickListener(this));
        }
                        
        // return the view if all went fine
        return view;
    }


	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	/** The protocol associated with the device */
	String protocol;

}
