/*
 * Builds audio-device rows and detail screens: for devices whose deviceType index maps to
 * AudioController, the factory creates a local or remote audio driver through createController and
 * hands it to an AudioSliderView, choosing the layout from the connection type and the kind of
 * screen. AudioSliderView reads volume, mute, power, play state, source and favorite from the
 * device's document, binds whichever widgets the layout contains, and copies model values into
 * them in refreshViews, both after binding and on every onUpdate. User actions go the other way,
 * through listeners that call the driver. The last volume and mute a view reads or sends are kept
 * in the factory's own fields, so every view made by one factory writes the same pair.
 */
package com.obberex.diplomat.views.devices;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obberex.diplomat.adapters.AudioSourceAdapter;
import com.obberex.diplomat.controllers.devices.DeviceController;
import com.obberex.diplomat.drivers.device.common.AudioDriver;
import com.obberex.diplomat.drivers.device.local.LocalAudioDriver;
import com.obberex.diplomat.drivers.device.remote.RemoteAudioDriver;
import com.obberex.diplomat.models.Device;
import com.obberex.diplomat.models.HubDevice;
import com.obberex.diplomat.staples.R;
import com.obberex.diplomat.model.ConnectionType;
import com.obberex.diplomat.model.DeviceType;
import com.obberex.diplomat.util.ControllerStatusHelper;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.views.DeviceView;
import com.obberex.diplomat.views.DeviceDisplay;
import com.obberex.diplomat.views.VolumeToggleSeekBar;

import lib.zonoff.diplomat.accessories.DimensionUtils;

import org.json.JSONArray;

public class AudioViewFactory extends BaseDeviceViewFactory {
    
    /**
     * One view class serves list rows and detail screens; which widgets exist depends on the
     * layout, so bindViews checks each widget it wires for null before attaching a listener.
     */
    class AudioSliderView extends DeviceView {
    	AudioDriver audioDriver;

        ImageView musicIcon;
        private ImageView volumePlusView;
        private ImageView volumeMinusView;
        SeekBar volumeSeekBar;
        private CheckBox playPauseCheckBox;
        private RadioGroup powerGroup;
        private TextView volumeLabel;
        private Button setMaxButton;

        private ListView sourcesList;
        private Button sourceButton;

        private Button favoritesButton;

        private boolean isDetailLayout = false;
        private boolean isLocal = false;
        private boolean pending;
        int volumeStep = 2;
        int minVolume = 0;
        int maxVolume = 99;
        int seekWindowMs = 150;  // ms threshold between successive seek events

        /**
         * Delay before volumeCheckRunnable runs, counted from the last resetDelayedUpdate call.
         */
        private int updateDelayMs = 1000;

        /**
         * True only while refreshViews copies model values into widgets, so listener callbacks
         * raised by those programmatic changes can be told apart from user input.
         */
        boolean updatingViews = false;
        long lastUpdateTime;
        /**
         * Bound to the thread that constructs the view; resetDelayedUpdate clears every callback
         * queued on it.
         */
        final Handler handler = new Handler();

        Runnable sourceRunnable;
        Runnable favoriteRunnable;
        Runnable volumeCheckRunnable;

        long lastSeekTime;
        /**
         * Used only when the seek bar is a VolumeToggleSeekBar; any other seek bar gets a
         * SeekBarListener instead.
         */
        private VolumeSliderListener volumeListener = new VolumeSliderListener();
        boolean isRemote;

        /**
         * The music icon once it launches the device's own app; only remote rows enable it.
         */
        View launchButton;
        /**
         * Set together with launchButton in launchExternalApp; it is true only for views built
         * with isRemote.
         */
        boolean launchEnabled;

        public AudioSliderView(final HubDevice device, final String[] properties, final int layoutId,
        		AudioDriver driver, final boolean isLocal, final boolean isRemote)
        {
            super(device, properties, layoutId);

            // The runnables are built first, each holding a reference back to this view, so
            // resetDelayedUpdate always has a runnable to post.
            sourceRunnable = new SourceRunnable(this);
            favoriteRunnable = new FavoriteRunnable(this);
            volumeCheckRunnable = new VolumeCheckRunnable(this);

            setDeviceTypeId(getDeviceTypeId(device));

            //Store driver reference
            this.audioDriver = driver;

            this.isLocal = isLocal;
            
            // Only the audio_details layout counts as a detail layout; bindViews skips the
            // external-app setup for it, and createView always passes this layout.
            isDetailLayout = (layoutId == R.layout.audio_details);
            
            this.isRemote = isRemote;

        }

        /**
         * Reads externalApp.android.controlURI and callbackParamName from the device document;
         * only when both exist does it build a launch URI with this app's launch scheme and bind
         * the music icon as the launch control. A layout without a music icon makes this a no-op.
         */
        private void launchExternalApp()
        {
            if (musicIcon != null)
            {
                final HubDevice device = (HubDevice)getModel();

                final Object controlUri = device.getDocument().getValue(new String[] { "externalApp", "android", "controlURI" });
                final Object callbackParamName = device.getDocument().getValue(new String[] { "externalApp", "android", "callbackParamName" });

                if (controlUri != null && callbackParamName != null)
                {
                    final String launchURI = DimensionUtils.formatLaunchUri(controlUri.toString(), callbackParamName.toString(), AudioViewFactory.this.getActivity().getString(R.string.app_launch_scheme));

                    Log.d("Diplo/ZJOV/iVASL/", "Formatted External App URI: " + launchURI);
                    
                    //Use this URI
                    launchButton = musicIcon;
                    launchEnabled = isRemote;
        			ControllerStatusHelper.bind(device, new LaunchButtonBinder(this, launchURI));
                }
            }
        }
                
        /**
         * Unboxes volume.volume.value, so the document must hold an integer there: a missing value
         * fails with a NullPointerException and another type with a ClassCastException.
         */
        private int getVolume()
        {
            //Get most recent volume change from the model
            final HubDevice device = (HubDevice)getModel();

            return (Integer)device.getDocument().getValue(new String[] { "volume", "volume", "value" });
        }

        /**
         * Same precondition as getVolume for volume.maxVolume.value; refreshViews uses the result
         * as the seek bar's maximum.
         */
        final int getMaxVolume()
        {
            final HubDevice device = (HubDevice)getModel();

            return (Integer)device.getDocument().getValue(new String[] { "volume", "maxVolume", "value" });
        }

        /**
         * A missing volume.mute entry reads as not muted.
         */
        final boolean isMuted()
        {
            final HubDevice device = (HubDevice)getModel();

            final Boolean v = (Boolean)device.getDocument().getValue(new String[] { "volume", "mute" });

            return (v == null) ? false : v.booleanValue();
        }

        /**
         * Only the exact lowercase string on counts; null, off, or a different case such as On all
         * read as off.
         */
        private boolean isPowerOn()
        {
            final HubDevice device = (HubDevice)getModel();

            final String powerState = (String)device.getDocument().getValue(new String[] { "powerState" });

            return ((powerState != null) && (powerState.equals("on") == true));
        }
        
        /**
         * Returns null when the document has no source.value; that null goes straight to the
         * source button and the source adapter.
         */
        final String getSource()
        {
            final HubDevice device = (HubDevice)getModel();

            return (String)device.getDocument().getValue(new String[] { "source", "value" });
        }
        
        private boolean isPlaying()
        {
            final HubDevice device = (HubDevice)getModel();

            final String playState = (String)device.getDocument().getValue(new String[] { "playState", "value" });

            return ((playState != null) && (playState.equals("play") == true));

        }
        
        /**
         * A missing play state maps to the marker NA, which refreshViews uses to hide the
         * play/pause box.
         */
        private String getPlayState()
        {
            final HubDevice device = (HubDevice)getModel();

            final String playState = (String)device.getDocument().getValue(new String[] { "playState", "value" });

            return (playState == null) ? "NA" : playState;

        }
        
        /**
         * Copies source.available into a new String array, one entry per JSON element in order;
         * with no array in the document it returns an empty array rather than null.
         */
        final CharSequence[] getSourceList()
        {
            final HubDevice device = (HubDevice)getModel();

            //Wrap available sources in String array
            final JSONArray availableSources = (JSONArray)device.getDocument().getValue(new String[] { "source", "available" });

            String[] sourceList;
        	
            if (availableSources != null)
            {
                sourceList = new String[availableSources.length()];

                for (int i = 0; i < availableSources.length(); i++)
                {
                    sourceList[i] = availableSources.optString(i);
                }
            }

            else
            {
                sourceList = new String[0];
            }

            return sourceList;
        }

        final String getFavorite()
        {
            final HubDevice device = (HubDevice)getModel();

            return (String)device.getDocument().getValue(new String[] { "favorite", "value" });
        }
        
        /**
         * Same conversion as getSourceList, applied to favorite.available, and likewise empty
         * rather than null when absent.
         */
        final CharSequence[] getFavoriteList()
        {
            final HubDevice device = (HubDevice)getModel();

            //Wrap available favorites in String array
            final JSONArray availableFavorites = (JSONArray)device.getDocument().getValue(new String[] { "favorite", "available" });

            String[] favoriteList;
        	
            if (availableFavorites != null)
            {
                favoriteList = new String[availableFavorites.length()];

                for (int i = 0; i < availableFavorites.length(); i++)
                {
                	favoriteList[i] = availableFavorites.optString(i);
                }
            }

            else
            {
                favoriteList = new String[0];
            }

            return favoriteList;
        }

        private void updateVolumeLabel(final int volume)
        {
            //Set the volume label to the given value
            if (this.volumeLabel != null)
            {
                this.volumeLabel.setText(String.valueOf(volume));
            }
        }
        
        /**
         * True when timeB is less than seekWindowMs after timeA: 1000 and 1100 give 100 ms, inside
         * the 150 ms window, while 1000 and 1200 give 200 ms, outside. A timeB earlier than timeA
         * gives a negative gap and so counts as inside.
         */
        private boolean isWithinSeekWindow(final long timeA, final long timeB)
        {
            final long dt = timeB - timeA;

            return (dt < this.seekWindowMs);
        }

        /**
         * Stores the level on the factory, moves the seek bar to it and sends it to the driver
         * with a null second argument; volumeSeekBar must be bound, since it is used here without
         * a check.
         */
        final void setVolume(final int volumeLevel)
        {
        	AudioViewFactory.this.volume = volumeLevel;
        	      	
            //Update seekbar
            volumeSeekBar.setProgress(AudioViewFactory.this.volume);

            this.audioDriver.setVolume(AudioViewFactory.this.volume, null);
            Log.d("ADM Volume changed to: ", "" + String.valueOf(AudioViewFactory.this.volume));
        }

        /**
         * Records the mute state on the factory, shows it on the toggle seek bar if the layout has
         * one, then sends it to the driver.
         */
        private void setMuted(boolean muted)
        {
        	AudioViewFactory.this.mute = muted;
        	
            if (volumeSeekBar instanceof VolumeToggleSeekBar) {
            	((VolumeToggleSeekBar)volumeSeekBar).setToggled(AudioViewFactory.this.mute);
            }
            	
            audioDriver.setMute(muted, null);
            Log.d("Changed Mute state to: ", "" + String.valueOf(AudioViewFactory.this.mute));
        }
        
        
        /**
         * Debounces the volume check: removeCallbacksAndMessages(null) drops every pending post on
         * this handler, not only volumeCheckRunnable, and then a single new post is queued. Calls
         * at 0 ms and 400 ms leave one run at 1400 ms.
         */
        final void resetDelayedUpdate()
        {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this.volumeCheckRunnable, this.updateDelayMs);
        }

        @Override
        public void bindViews()
        {

            //Find the sound icon
            this.musicIcon = (ImageView)getView().findViewById(R.id.music_icon);

            //Find the seekbar
            volumeSeekBar = (SeekBar)getView().findViewById(R.id.seekbar);
            
            // The toggle seek bar reports mute toggles as well as drags, so it needs the
            // toggle-aware listener; a plain SeekBar gets drag handling only.
            if (volumeSeekBar != null) {
            	if (volumeSeekBar instanceof VolumeToggleSeekBar) {
            		volumeSeekBar.setOnSeekBarChangeListener(volumeListener);
            	} else{
                    volumeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
            	}
            }        	        

            //Setup volume button listener
            this.volumePlusView = (ImageView)getView().findViewById(R.id.vol_plus);

            if (this.volumePlusView != null)
            {
                this.volumePlusView.setOnClickListener(new VolumeUpListener(this));
            }

            this.volumeMinusView = (ImageView)getView().findViewById(R.id.vol_minus);

            if (this.volumeMinusView != null)
            {
                this.volumeMinusView.setOnClickListener(new VolumeDownListener(this));
            }

            //Find play/pause button
            this.playPauseCheckBox = (CheckBox)getView().findViewById(R.id.checkbox_listitem_device_playpause);

            //Setup play state listener
            if (this.playPauseCheckBox != null)
            {
                this.playPauseCheckBox.setOnCheckedChangeListener(new PlayPauseListener(this));
            }
            
            //Set up power button
            this.powerGroup = (RadioGroup)getView().findViewById(R.id.group_on_off_radiogroup);
            
            //Set listener for power change
            if (this.powerGroup != null) {
                this.powerGroup.setOnCheckedChangeListener(new PowerListener(this) );
            }
            
            this.volumeLabel = (TextView)getView().findViewById(R.id.label_detail_audiovideo_volume);

            this.setMaxButton = (Button)getView().findViewById(R.id.button_detail_audiovideo_setmax);

            if (this.setMaxButton != null)
            {
                this.setMaxButton.setOnClickListener(new SetMaxListener(this));
            }
            
            CharSequence[] sources = this.getSourceList();

            this.sourcesList = (ListView)getView().findViewById(R.id.sources_list);

            if (this.sourcesList != null)
            {
                // The adapter receives the current source and the driver along with the list,
                // which is empty rather than null when the device reports no sources.
                final AudioSourceAdapter sourceAdapter = new AudioSourceAdapter(AudioViewFactory.this.getActivity(), sources, this.getSource(), this.audioDriver);

                this.sourcesList.setAdapter(sourceAdapter);
            }

            //Find the source button
            this.sourceButton = (Button)getView().findViewById(R.id.button_detail_audiovideo_source);

            //Set the listener
            if (this.sourceButton != null)
            {
                this.sourceButton.setOnClickListener(new SourceClickListener(this));
            }

            //Find the favorites button
            this.favoritesButton = (Button)getView().findViewById(R.id.button_detail_audiovideo_favorites);

            //Set the listener
            if (this.favoritesButton != null)
            {
                this.favoritesButton.setOnClickListener(new FavoritesClickListener(this));
            }

            // External-app launching is wired only on row layouts, never on audio_details.
            if (this.isDetailLayout == false)
            {
                this.launchExternalApp();
            }
        	 
            // Fills every bound widget from the model once the listeners are in place.
            refreshViews();
        }
        
        private void refreshViews() {
            // Set for the whole refresh and cleared at the end, so callbacks fired by the
            // setProgress, setChecked and check calls below can be recognised as not coming from
            // the user.
            this.updatingViews = true;
        	
            //Set inital volume
            if (volumeSeekBar != null) {
            	AudioViewFactory.this.volume = getVolume();  // grab from HubDevice
            	// setMax runs before setProgress because a SeekBar clamps progress to its current
            	// max: with the default max of 100, a device max of 200 and a volume of 150,
            	// setting progress first would leave the bar at 100.
            	volumeSeekBar.setMax(getMaxVolume());  // the bar's range is the device's
            	volumeSeekBar.setProgress(AudioViewFactory.this.volume);  // seekBar conveniently stores the progress, too
                Log.d("Updating Device view with volume: ", String.valueOf(AudioViewFactory.this.volume) + " and mute state: " + this.isMuted());
                if (volumeSeekBar instanceof VolumeToggleSeekBar) {
                	AudioViewFactory.this.mute = isMuted();
                    ((VolumeToggleSeekBar)volumeSeekBar).setToggled(this.isMuted());
                }
            }

            //Set initial play/pause state
            if (this.playPauseCheckBox != null)
            {
            	// With no play state reported the box is hidden; a later refresh shows it again
            	// once a state arrives.
            	if (this.getPlayState().equals("NA")) {
            		playPauseCheckBox.setVisibility(View.INVISIBLE);
            	}
            	else {
            		if (playPauseCheckBox.getVisibility() == View.INVISIBLE) {
                		playPauseCheckBox.setVisibility(View.VISIBLE);
            		}
                	playPauseCheckBox.setChecked(!this.isPlaying());  // checked while not playing
            	}
            }

            //Set initial power state
            if (this.powerGroup != null) {
           		if (this.isPowerOn()){
           			this.powerGroup.check(R.id.on);
           		} else {
           			this.powerGroup.check(R.id.off);
           		}
           	}

            // The label shows the model volume even when the layout has no seek bar.
            updateVolumeLabel(getVolume());

            //Set initial source
            if (this.sourceButton != null)
            {
                this.sourceButton.setText(this.getSource());
            }

            if (this.favoritesButton != null)
            {
                this.favoritesButton.setText(this.getFavorite());
            }       
            
            // Picks between the two audio images from the bar's progress, which was just set from
            // the model: zero gives one image, any higher value the other. This needs the seek bar
            // to be bound whenever the icon is.
            if (musicIcon != null) {
            	if (this.volumeSeekBar.getProgress() > 0) {
                	musicIcon.setImageResource((R.drawable.icn03audio_01_ph));  
                } else {
                	musicIcon.setImageResource((R.drawable.icn03audio_00_ph));
                }
            }

            this.updatingViews = false;

        }
        
        @Override
        public void onUpdate()
        {
            //Refresh all views from the model
            super.onUpdate();
            refreshViews();
        }

        /**
         * Volume is sent only when the user releases the thumb, not on each progress step, so one
         * drag yields one driver call; mute toggles go straight to setMuted.
         */
        class VolumeSliderListener extends VolumeToggleSeekBar.OnToggleListener
        {

            @Override
            public void onProgressChanged(final SeekBar seekBar, final int oldProgress, final int newProgress)
            {
            }

            @Override
            public void onToggled(final SeekBar seekBar, final boolean toggled)
            {
            	AudioSliderView.this.setMuted(toggled);
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar)
            {
                super.onStopTrackingTouch(seekBar);

                // Ignores a release that arrives during refreshViews, so model-driven changes are
                // not sent back to the driver.
                if (AudioSliderView.this.updatingViews == true)
                {
                    //Do not update anything since we're currently updating the views
                    return;
                }

                final int volume = seekBar.getProgress();

                Log.d("Diplo/AVF/SLTV", "progress changed: " + String.valueOf(volume));

                updateVolumeLabel(volume);

                //Update internal volume
                setVolume(volume);
            }
        }
    }

	public AudioViewFactory(final FragmentActivity context) {
		super(context);
	}	
	
	/**
	 * Shared by every AudioSliderView from this factory; both stay null until a view writes them.
	 */
	private Boolean mute = null;
	private Integer volume = null;
	
	@Override
	public boolean isDeviceSupported(HubDevice model) {
		// Accepts every device but reports none as visible; the view methods below do their own
		// deviceType checks.
		return true;
	}

	@Override
	public boolean isDeviceVisible(HubDevice deviceModel) {
		return false;
	}

	@Override
	public DeviceController createController(Device device, ConnectionType connectionType) {
        // LOCAL gets a local driver; every other connection type, REMOTE included, gets a remote
        // one.
        switch (connectionType)
        {
            case LOCAL:
                return new LocalAudioDriver(device, connectionType);
            default:
                return new RemoteAudioDriver(device, connectionType);
        }
	}

	@Override
	public boolean isReadOnly(HubDevice deviceModel) {
		return false;
	}

	@Override
	public DeviceView createListItemView(HubDevice model, final ConnectionType connectionType) {
		// deviceType is an index into DeviceType.values(): a negative or too-large value such as
		// -1 maps to Unknown and falls to the base factory, and a missing property fails on
		// unboxing.
		final Integer deviceTypeId = (Integer) model.getProperty("deviceType");
        final DeviceType dType = (deviceTypeId >= 0 && deviceTypeId < DeviceType.values().length)
                ? DeviceType.values()[deviceTypeId] : DeviceType.Unknown;
        DeviceView view = null;
		
		switch (dType) {
        case AudioController:
        	// Local and remote rows use different layouts and opposite isLocal/isRemote flags; any
        	// other connection type leaves view null, and null is returned.
        	switch (connectionType)
            {
                case LOCAL:
                {
                    //Get the audio driver for this connection
                    final AudioDriver aDriver = (AudioDriver)createController(model, connectionType);
            		view = new AudioSliderView(model,
                                             new String[] { "name", "categoryID", "deviceStateDoc" },
                                             R.layout.activities_device_listitem_audio_slider,
                                             aDriver, true, false);
                    
                    break;
                }
                case REMOTE:
                {
                    //Get the audio driver for this connection
                    final AudioDriver aDriver = (AudioDriver)createController(model, connectionType);
            		view = new AudioSliderView(model,
                                             new String[] { "name", "categoryID", "deviceStateDoc" },
                                             R.layout.device_listitem_audio_slider,
                                             aDriver, false, true);
                    break;
                }
        	}
        	break;
        default:
    		view = super.createListItemView(model, connectionType);
		}
        
        return view;
	}

	@Override
	public DeviceView createView(HubDevice model, final ConnectionType connectionType, boolean isSettings) {
		final Integer deviceTypeId = (Integer) model.getProperty("deviceType");
        final DeviceType dType = (deviceTypeId >= 0 && deviceTypeId < DeviceType.values().length)
                ? DeviceType.values()[deviceTypeId] : DeviceType.Unknown;
        DeviceView view = null;

        switch (dType)
        {
        case AudioController:
    		// Both connection types get audio_details, so isDetailLayout is true and no launch
    		// button is set up; only the driver and the local/remote flags differ. Any other
    		// connection type returns null.
    		switch (connectionType)
            {
                case LOCAL:
                {
                    //Get the audio driver for this connection
                    final AudioDriver aDriver = (AudioDriver)createController(model, connectionType);
            		view = new AudioSliderView(model,
                                             new String[] { "name", "categoryID", "deviceStateDoc" },
                                             R.layout.audio_details,
                                             aDriver, true, false);
                    break;
                }
                case REMOTE:
                {
                    //Get the audio driver for this connection
                    final AudioDriver aDriver = (AudioDriver)createController(model, connectionType);
            		view = new AudioSliderView(model,
                                             new String[] { "name", "categoryID", "deviceStateDoc" },
                                             R.layout.audio_details,
                                             aDriver, false, true);
                    break;
                }
            }
    		
        	break;
        	
        default:
        	view = super.createView(model, connectionType, isSettings);
        }

		return view;
	}
	
	@Override
	public DeviceDisplay createSecondaryView(Device device, ConnectionType connectionType) {
		HubDevice model = null;
		// The device must be a HubDevice. Otherwise model stays null and getProperty throws.
		if (device instanceof HubDevice) {
			model = (HubDevice) device;
		}
		
        final Integer deviceTypeId = (Integer) model.getProperty("deviceType");

		DeviceView view = null;
		
		// Unlike createListItemView, this checks only that deviceType is in range, not that it is
		// AudioController, so any known type gets an audio slider row. The row is always flagged
		// local, while the driver still follows connectionType.
		if (deviceTypeId >= 0 && deviceTypeId < DeviceType.values().length) {
            //Get the audio driver for this connection
            final AudioDriver aDriver = (AudioDriver)createController(model, connectionType);
    		view = new AudioSliderView(model,
                                     new String[] { "name", "categoryID", "deviceStateDoc" },
                                     R.layout.activities_device_listitem_audio_slider,
                                     aDriver, true, false);
        } else {
    		// Out-of-range types fall back to the base factory's row view.
    		view = super.createListItemView(model, connectionType);
		}
		       
        return view;
	}
	/**
	 * Detail-screen counterpart of createSecondaryView, with the same HubDevice requirement,
	 * range-only check and local flags, but using audio_details.
	 */
	public DeviceDisplay createSecondaryDetailView(Device device, ConnectionType connectionType) {
		HubDevice model = null;
		if (device instanceof HubDevice) {
			model = (HubDevice) device;
		}
		
        final Integer deviceTypeId = (Integer) model.getProperty("deviceType");

		DeviceView view = null;
		
		if (deviceTypeId >= 0 && deviceTypeId < DeviceType.values().length) {
            //Get the audio driver for this connection
            final AudioDriver aDriver = (AudioDriver)createController(model, connectionType);
    		view = new AudioSliderView(model,
                                     new String[] { "name", "categoryID", "deviceStateDoc" },
                                     R.layout.audio_details,
                                     aDriver, true, false);
        } else {
        	// The fallback always asks the base factory for a REMOTE detail view, whatever
        	// connectionType was passed in.
        	view = super.createDetailView(model, ConnectionType.REMOTE);
		}
		       
        return view;
	}
}
