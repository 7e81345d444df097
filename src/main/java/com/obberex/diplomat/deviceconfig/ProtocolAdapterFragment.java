package com.obberex.diplomat.deviceconfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obberex.diplomat.AdapterRegistry;
import com.obberex.diplomat.adapters.ProtocolAdapter;
import com.obberex.diplomat.fragments.BaseFragment;
import com.obberex.diplomat.models.AdapterModel;
import com.obberex.diplomat.requests.ActionRequestFactory;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.tasks.AdapterLoadTask;

import java.util.ArrayList;

/**
 * Fragment for selecting a protocol 
 * 
 */
public class ProtocolAdapterFragment extends BaseFragment {
	
	/**
	 * The list view containing adapter objects
	 */
	ListView listView;
	
	/**
	 * The adapter used to populate the list view
	 */
	ProtocolAdapter adapter;

	/** TRUE if we are in 'remove' mode, FALSE for selecting a protocol in the 'setup' mode */
	boolean removeMode;

	/**
	 * The no-argument constructor opens the fragment in setup mode.
	 */
	public ProtocolAdapterFragment() {
		this(false);
	}

	/**
	 * pushToRemoveMode picks the right button mode and wizard state: 1 and 3 for remove, 2 and 5
	 * for setup.
	 */
	public ProtocolAdapterFragment(boolean pushToRemoveMode) {
		setBackButtonEnabled(false);
		setLeftButtonMode(2);
		if (pushToRemoveMode) {
			setRightButtonMode(1);
			setWizardState(3);
		} else {
			setRightButtonMode(2);
			setWizardState(5);
		}
		removeMode = pushToRemoveMode;
	}
	
    /**
     * The item click listener, used in lieu of specific OnClick listeners for the widgets in the list
     */
    private AdapterView.OnItemClickListener itemClickListener = new ProtocolClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// inflate the layout
		View view = inflater.inflate(R.layout.fragment_protocoladapterselector, null, false);
		listView = (ListView) view.findViewById(R.id.list_protocoladapters_list);
		listView.setOnItemClickListener(itemClickListener);
		
		// The request is issued on every view creation. The status indicator shown by loadAdapters
		// is hidden again by AdapterLoadCallback.
		loadAdapters();

		// return the view
		return view;
	}

	/**
	 * Method for load the protocol adapters from the server
	 */
	private void loadAdapters() {
		// set the status to "in progress"
		getHostActivity().getStatusIndicator().show(null, null);
		
		// request the adapter list
		AdapterLoadTask task = new AdapterLoadTask(getHostActivity(), ActionRequestFactory.adapterListRequest(), new AdapterLoadCallback(this));
        task.execute();               
	}

	
	/**
	 * Helper method for merging the response with our list
	 * @param adapterModels the adapters returned by the server
	 * @return the adapters that can be offered to the user
	 */
	ArrayList<AdapterModel> mergeAdapters(ArrayList<AdapterModel> adapterModels) {
		// Ids always come from the server list. Known adapters take the registry name, unknown
		// ones keep the server name, and known adapters that require authentication are left out.
		// Example: server [A, B] where A is known and requires authentication gives [B].
		ArrayList<AdapterModel> result = new ArrayList<AdapterModel>();

		for (AdapterModel adapterModel : adapterModels) {
			// Matching uses AdapterModel equality, and only the first match in the registry is
			// used.
			int index = AdapterRegistry.knownAdapters
					.indexOf(adapterModel);
			if (index >= 0) {
				AdapterModel original = AdapterRegistry.knownAdapters.get(index);

				if(original.requiresAuthentication()) { // protocol requires authentication
					// so we won't give them the option to add a device (they
					// have to authenticate due to security reasons)
				} else {
					// we can copy instead of clone since these two are identical
					AdapterModel copy = new AdapterModel(adapterModel.getId(),
							"" + original.getName());
					// This is always false here, since known adapters requiring authentication
					// were skipped above.
					copy.setRequiresAuthentication(original.requiresAuthentication());
					result.add(copy);
				}
			} else {
				// Unknown adapters pass through with their own flag, whatever its value.
				AdapterModel copy = new AdapterModel(adapterModel.getId(), "" + adapterModel.getName());
				copy.setRequiresAuthentication(adapterModel.requiresAuthentication());
				result.add(copy);
			}
		}

		// return the result
		return result;
	}

	
}
