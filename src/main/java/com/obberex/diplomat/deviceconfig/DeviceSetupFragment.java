package com.obberex.diplomat.deviceconfig;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.obberex.diplomat.fragments.BaseFragment;
import com.obberex.diplomat.fragments.SetupStepFragment;
import com.obberex.diplomat.models.InstructionModel;
import com.obberex.diplomat.network.DeviceApi;
import com.obberex.diplomat.network.DeviceCatalog;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.util.Log;

/**
 * Fragment used during a device "add" process, around the time we choose an adapter from the list
 *
 */
public class DeviceSetupFragment extends BaseFragment {

	/**
	 * Device whose details carry the setup instructions. It is restored as -1 when missing from
	 * the saved state.
	 */
	private int mDeviceId;

	/**
	 * Adapter manager id, such as "Z-Wave". Only "Jawbone" and "Nest" trigger an authorization
	 * check, and null skips connectAdapter in onResume.
	 */
	private String mAdapterManagerId;

	/**
	 * Also used on recreation, where onCreate restores the ids; otherwise they stay 0 and null.
	 */
	public DeviceSetupFragment() {
		setBackButtonEnabled(false);
		setLeftButtonMode(2);
		setRightButtonMode(3);
		setWizardState(5);
		mInstructionList = null;
	}

	/**
	 * Without an adapter manager id, Z-Wave is assumed.
	 */
	public DeviceSetupFragment(int deviceId) {
		this();
		mDeviceId = deviceId;
		mAdapterManagerId = "Z-Wave";
	}

	public DeviceSetupFragment(int deviceId, String adapterManagerId) {
		this();
		mDeviceId = deviceId;
		mAdapterManagerId = adapterManagerId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The restored lastShownIndex only lasts until the instruction response arrives and
        // addInstructions recomputes it.
        if (savedInstanceState != null) {
        	mDeviceId = savedInstanceState.getInt("deviceId", -1);
        	mAdapterManagerId = savedInstanceState.getString("adapterManagerId", ""); 
        	mAdapter.allShown = savedInstanceState.getBoolean("isAuthorized", true);
        	mAdapter.lastShownIndex = savedInstanceState.getInt("authorizedPoint", -1);
        }
        
        // Details are requested on every onCreate, including after recreation. The handler appends
        // the instructions to mAdapter and then calls connectAdapter.
        Log.d("SDF/onCreate called", "mDeviceId: " + mDeviceId + " mAdapterManagerId: "  + mAdapterManagerId);
        
        // load the device details, which carry the setup instructions
        DeviceCatalog.getDeviceDetails(mDeviceId, new InstructionsResponseHandler(this));
	}

	@Override
	public void onResume() {
        Log.d("SDF/onResume called", "mAdapterManagerId: " + mAdapterManagerId);
		super.onResume();
		// Runs on every resume, so coming back from the OAuth page started by openOAuthPage
		// triggers a new authorization check.
		if(mAdapterManagerId != null) {
        	connectAdapter();
        }
	}

	/**
	 * lastShownIndex is saved so that the shown range survives recreation until the instructions
	 * reload.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("deviceId", mDeviceId);
    	outState.putString("adapterManagerId", mAdapterManagerId);
    	outState.putInt("authorizedPoint", mAdapter.lastShownIndex);
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflate the layout
		View view = inflater.inflate(R.layout.fragment_setupdevice, container, false);

		// wire up the view and adapter
		View instructListView = view.findViewById(R.id.setup_device_instructions_listview);
		if (instructListView != null && instructListView instanceof ListView) {
			mInstructionList = (ListView) instructListView;
			// mAdapter is created with the fragment. If instructions arrive after this point,
			// InstructionsResponseHandler sets the adapter again.
			if (mAdapter != null) {
				mInstructionList.setAdapter(mAdapter);
				mInstructionList.invalidate();
			}
		}

		// return the view if all went well
		return view;
	}
	
	private void scrollListBy(int dy){
	    mInstructionList.smoothScrollByOffset(dy);
	}

	/**
	 * Navigate to the device search fragment
	 */
	final void goToDeviceSearch(){
		// Hands the adapter manager id to the search. The title doubles as the back stack tag, and
		// executePendingTransactions attaches the fragment before returning.
		Log.d("/SetupDeviceManualFragment/goToDeviceSearchFragment/", "Sending mAdapterManagerId: " + mAdapterManagerId);
        SetupStepFragment fragment = new DeviceSearchFragment(mAdapterManagerId);
        fragment.setTitle(getResources().getString(R.string.device_addition_lookfor));
        
		// do not loop back my dear user...
		fragment.setBackTitle(null);

		// finally, navigate to the fragment
		String tag = fragment.getTitle().toString();
        getActivity().getSupportFragmentManager().beginTransaction()
			.add(R.id.frame_content, fragment, tag).addToBackStack(tag)
			.commit();
        getActivity().getSupportFragmentManager().executePendingTransactions();       
	}

	/**
	 * mAdapterManagerId must be non-null. Any id other than Jawbone or Nest leaves the instruction
	 * range as computed.
	 */
	final void connectAdapter(){
		
        // only the cloud connection adapters need authorization
		if(mAdapterManagerId.equals("Jawbone") ||
				mAdapterManagerId.equals("Nest")) {
			DeviceApi.checkAuthorization(mAdapterManagerId, new AuthResultCallback(this));
		}
	}
	
	/**
	 * Asks the server for a temporary auth code; AuthStartCallback then opens the OAuth page with
	 * it.
	 */
	final void startAuthorization(){
		// we have to start the authorization process => get the temporary code from the server then continue
    	DeviceApi.requestAuthCode(Integer.valueOf(2), new AuthStartCallback(this));
		
	}

	/**
	 * replace removes every "/api" occurrence in the address, not only a trailing one. With
	 * manager id Nest, this builds <base>/nest/oauth/connect?ac=<encoded code>&br=2.
	 */
	void openOAuthPage(String authCode) {
        // raw address w/o path
        String url = getHostActivity().getSession().getServerConfig().getApiUrl().replace("/api", "");
        String authAdapterManagerId = mAdapterManagerId.toLowerCase();
        
        // need to build this from the main zClient Address plus /adapterUri/oauth/connect
        try {
			 // The code is URL-encoded so characters such as & or = cannot break the query.
			 url = String.format("%s/%s/oauth/connect?ac=%s&br=%s", url, authAdapterManagerId, URLEncoder.encode(authCode, "UTF-8"), "2");
			 // log the address without the query, which carries the auth code
			 Log.d("Diplo/ZDF/OBFJA", url.substring(0, url.indexOf('?')));
			 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
			 // only start the activity if it is valid, since the user might have navigated away already
			 if (isAdded()){ 
				 startActivity(intent); 
			 }
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this catch is not expected to run.
			e.printStackTrace();
		}
	}
	
	/** List of installation instructions available */
	ListView mInstructionList;

	/** adapter for the instruction list */
	InstructionAdapter mAdapter = new InstructionAdapter();

	/**
	 * Shows instructions up to and including the first authorizable step. reset() after a
	 * successful authorization shows them all.
	 */
	class InstructionAdapter extends BaseAdapter {

		/** The fragment owning this adapter */
		final DeviceSetupFragment fragment = DeviceSetupFragment.this;

		private Button mAuthButton;

		private ArrayList<InstructionModel> mInstructions;
		
		private Map<InstructionModel, Bitmap> bitmapCache;
		
		/** False while an authorizable step is pending */
		private boolean allShown = true;
		
		/** Index of the last instruction shown */
		private int lastShownIndex;
		
		/**
		 * A lastShownIndex of -1 makes getCount return 0 until instructions arrive.
		 */
		public InstructionAdapter() {
			mInstructions = new ArrayList<InstructionModel>();
			bitmapCache = new HashMap<InstructionModel, Bitmap>();
			lastShownIndex = -1;
		}
		
		public InstructionAdapter(List<InstructionModel> instructions) {
			mInstructions = new ArrayList<InstructionModel>();
			bitmapCache = new HashMap<InstructionModel, Bitmap>();
			mInstructions.addAll(instructions);
			updateLastShownIndex();
		}
		
		public void addInstructions(List<InstructionModel> instructions) {
			this.mInstructions.addAll(instructions);
			
			// find the boundary of the instructions we display
			updateLastShownIndex();
		}
		
		/**
		 * Example: five instructions with index 2 authorizable give lastShownIndex 2, so three rows
		 * show. With none authorizable it is 4 and all five show. allShown goes back to true
		 * only in reset().
		 */
		private void updateLastShownIndex() {
			// find the boundary of the instructions we display
			lastShownIndex = mInstructions.size()-1;
			for (int i = 0; i < mInstructions.size(); i++) {
				InstructionModel instruction = mInstructions.get(i);
				if (instruction.isAuthorizable()) {
					// this one is authorizable...							
					lastShownIndex = i;
					allShown = false;
					break;
				}
			}
		}
		
		@Override
		public int getCount() {
			// only show up to the authorization step
			return lastShownIndex + 1;
		}

		/**
		 * Positions must be below the instruction count. An empty list returns null instead of
		 * throwing.
		 */
		@Override
		public Object getItem(int position) {
			return mInstructions.isEmpty() ? null : mInstructions.get(position);
		}

		/**
		 * Once instructions exist, ids are their step numbers; otherwise the position is used.
		 */
		@Override
		public long getItemId(int position) {
			return mInstructions == null || mInstructions.size() == 0 ?
					position : mInstructions.get(position).getStep();
		}

		/**
		 * notifyDataSetChanged redraws the list with the extra rows. With no instructions,
		 * lastShownIndex stays -1 and nothing needs redrawing.
		 */
		public void reset() {
			// show all instructions again
			allShown = true;
			lastShownIndex = mInstructions.size()-1;
			
			if (mInstructions.isEmpty()) {
				return;
			}
			
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inf = (LayoutInflater) getHostActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            InstructionViewHolder holder;
            // Rows are recycled, with their child views kept in the holder stored as the tag.
            if (convertView == null) {
                convertView = inf.inflate(R.layout.devicesetup_listitem, parent, false);
                ImageView image = (ImageView)convertView.findViewById(R.id.device_setup_instruction_image);
                TextView instructionText = (TextView)convertView.findViewById(R.id.device_setup_instruction_text);
                TextView stepText = (TextView)convertView.findViewById(R.id.device_setup_step_text);
                Button addButton = (Button)convertView.findViewById(R.id.device_setup_add_button);
                Space stepSpacer = (Space) convertView.findViewById(R.id.device_setup_spacer);
                holder = new InstructionViewHolder(image, instructionText, stepText, addButton, stepSpacer);
                convertView.setTag(holder);
            } else {
                holder = (InstructionViewHolder)convertView.getTag();
            }
            
            // With no instructions, the row is returned unfilled.
            if (mInstructions == null || mInstructions.size() == 0) {
            	Log.d("/SetupDeviceFragment/getView/", "Jus saved your ass! checkout mInstructions: " + mInstructions);
            	return convertView;
            }

            InstructionModel instruction = mInstructions.get(position);
            
            //set image
            holder.getImage().setTag(instruction.getImageUrl());
            // A cached bitmap is used directly. Otherwise the image loads asynchronously, and the
            // url tag set above lets the callback detect a recycled row.
            if (bitmapCache.get(instruction) == null) {
            	ImageLoader.getInstance().loadImage(instruction.getImageUrl(), 
            			new ImageLoadCallback(instruction, holder.getImage()));
            } else {
            	holder.getImage().setImageBitmap(bitmapCache.get(instruction));
            }
            
            holder.getInstructionText().setText(instruction.getText());
            
            // The label shows the model's step number, not the position.
            holder.getStepText().setText(String.format("Step %d", instruction.getStep()));
            //set button click event
            holder.getSpacer().setVisibility(View.VISIBLE);
            if(instruction.isAuthorizable()) { // authorizable step, for protocols requiring some sort of user authentication
                // Holds the button of the most recently bound authorizable row.
                mAuthButton = holder.getAddButton();
                holder.getAddButton().setText("Authorize");
                // set this 'visible' if we are in the authorizable state...
            	mAuthButton.setVisibility(View.VISIBLE);
                mAuthButton.setOnClickListener(new AuthorizeClickListener(this));
            } else {            	
            	// Only the last instruction overall gets the search button. Since getCount stops
            	// at the authorizable step, it appears only once all instructions are shown.
            	if (position == mInstructions.size() - 1) {
            		holder.getAddButton().setVisibility(View.VISIBLE);
            		holder.getAddButton().setText(R.string.button_setupdevice_add);
            		holder.getAddButton().setOnClickListener(new SearchClickListener(this));
            		holder.getSpacer().setVisibility(View.GONE);
            	
            	} else {
            		// This will ensure that the hidden item is (invisible but) takes the same amount of space as
            		// a visible item would (this allows the item to be visible without having to program that
            		// in the OnClickListener
            		holder.getAddButton().setVisibility(View.INVISIBLE);
            	}
			}
            return convertView;
		}
		
		
		/**
		 * Callback for when the image is loaded (async process...)
		 * 
		 */
		private class ImageLoadCallback implements ImageLoadingListener {
			
			private InstructionModel instruction;
			private ImageView imageView;
			
			public ImageLoadCallback(InstructionModel instruction, ImageView image) {
				this.instruction = instruction;
				this.imageView = image;
			}
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			/**
			 * Only the overload receiving the Bitmap acts. It applies and caches the image only if
			 * the view still carries this instruction's url.
			 */
			@Override
			public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
				
				String viewUri = (String) imageView.getTag();
	            // make sure the view hasn't been recycled
				if (instruction.getImageUrl().equals(viewUri)) {
					// ok, this is good -- the view hasn't been recycled so we can update the view
	                imageView.setImageBitmap(loadedImage);
	                
	                // cache the bitmap
	                bitmapCache.put(instruction, loadedImage);
	            }
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
			
		}
		
		private class InstructionViewHolder {
            ImageView image;
            TextView instructionText;
            TextView stepText;
            Button addButton;
            Space spacer;
            
            InstructionViewHolder(ImageView image, TextView instructionText, TextView stepText, Button addButton, Space spacer) {
                this.image = image;
                this.instructionText = instructionText;
                this.stepText = stepText;
                this.addButton = addButton;
                this.spacer = spacer;
            }

            public Button getAddButton() {
                return addButton;
            }

            public ImageView getImage() {
                return image;
            }
            
            public Space getSpacer() {
            	return spacer;
            }

            public TextView getStepText() {
                return stepText;
            }

            public TextView getInstructionText() {
                return instructionText;
            }
        }
		
	}

}
