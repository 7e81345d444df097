/*
 * Settings screen showing the account name and email, two push-notification toggles, the
 * controller list, and account and register rows. The toggles read and write the PushNotifications
 * instance. Each change is saved, and then a new PushRegistration is installed as the push
 * notification factory. Tapping a row flips its checkbox, and the checkbox listeners do the
 * saving.
 */
package com.obberex.diplomat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.urbanairship.UAirship;
import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.adapters.ControllerListAdapter;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.models.Controller;
import com.obberex.diplomat.models.PushNotifications;
import com.obberex.diplomat.pushifications.PushRegistration;
import com.obberex.diplomat.staples.R;

public class SettingsFragment extends SetupStepFragment {
    
    private TextView nameLabel;
    private TextView emailLabel;
    
    @Override
    public void onVisible() {
        super.onVisible();
      
        // Reads the name and email again from the data store each time the screen becomes visible,
        // so changes to the stored account appear when returning.
        this.refreshName();
        this.refreshEmail();
        
        Log.d("Settings fragment", "onVisible") ;
    }
    
    /**
     * Build all the UI components
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View            base        = inflater.inflate(R.layout.fragment_settings, container, false);
        View            accountButton = null;
        
        // A failed inflate is only logged; null is returned and no listeners are attached.
        if( base == null ) Log.error("Diplo/SF/OCV", "COULD NOT INFLATE fragment_settings.xml!");
        else {
            accountButton = base.findViewById(R.id.button_settings_account);
            if( accountButton != null ) {
                accountButton.setOnClickListener(new AccountButtonListener(this));
            }
            else Log.error("Diplo/SF/OCV", "COULD NOT ATTACH ACCOUNT BUTTON LISTENER!");
            
            Log.debug("Diplo/SF/OCV", "OnCreateView SettingsFragment");
            
            // Get account details.
            this.nameLabel = (TextView) base.findViewById(R.id.label_settings_name);
            // refreshName and refreshEmail skip a null label, so a missing label id leaves that
            // text unset instead of throwing.
            this.refreshName();
            
            this.emailLabel = (TextView) base.findViewById(R.id.label_settings_email);
            this.refreshEmail();
           
            // Notification settings.
            CheckBox        vibrateBox  = (CheckBox) base.findViewById(R.id.checkbox_settings_notifications_vibrate);
            // The layout must contain both checkboxes and both rows, because they are used below
            // without null checks.
            CheckBox        enabledBox  = (CheckBox) base.findViewById(R.id.checkbox_settings_notifications_enabled);
            View            enabledRow  = base.findViewById(R.id.row_settings_notifications_enabled);
            View            vibrateRow  = base.findViewById(R.id.row_settings_notifications_vibrate);

            enabledRow.setOnClickListener(new EnabledRowClickListener(this, enabledBox));
            
            vibrateRow.setOnClickListener(new VibrateRowClickListener(this, vibrateBox));
            
            // The box is set before its change listener is attached, so this setChecked does not
            // trigger a save or a push registration update.
            enabledBox.setChecked(this.isNotificationsEnabled());
            enabledBox.setOnCheckedChangeListener(new EnabledCheckedListener(this));
            
            vibrateBox.setChecked(this.isVibrateEnabled());
            vibrateBox.setOnCheckedChangeListener(new VibrateCheckedListener(this));
            
            // toArray copies the controllers into an array once per view creation; later changes
            // in the data store appear only when the view is rebuilt.
            ControllerListAdapter adapter = new ControllerListAdapter(base.getContext(), DiplomatApplication.getInstance().getDataStore().getControllers().toArray(new Controller[0]));
            ListView list = (ListView) base.findViewById(R.id.navbar_controllerlist_list);
            list.setAdapter(adapter);
            
            ((RelativeLayout)base.findViewById(R.id.button_settings_register)).setOnClickListener(new RegisterClickListener(this));
            
        }

        return base;
    }
    
    private void refreshName( ) {
        if (this.nameLabel != null) {
            this.nameLabel.setText(DiplomatApplication.getInstance().getDataStore().getAccount().getName());
        }
    }
    
    private void refreshEmail( ) {
        if (this.emailLabel != null) {
            this.emailLabel.setText(DiplomatApplication.getInstance().getDataStore().getAccount().getEmail());
        }
    }
    
    /**
     * Returns the stored flag; when it is null it is first set to false, which also saves it and
     * updates the push registration.
     */
    private boolean isNotificationsEnabled() {
        if (PushNotifications.getInstance().getEnabled() == null) {
            // Default this value to false;
            this.setNotificationsEnabled(false);
        }
        // Unboxes the Boolean, which the default path above has made non-null.
        return PushNotifications.getInstance().getEnabled();
    }
    
    private boolean isVibrateEnabled() {
        if (PushNotifications.getInstance().getVibrate() == null) {
            // Default this value to false;
            this.setVibrateEnabled(false);
        }
        return PushNotifications.getInstance().getVibrate();
    }
    
    /**
     * Called by EnabledCheckedListener and by the default path in isNotificationsEnabled; it sets
     * the flag, saves it, then rebuilds the push factory.
     */
    void setNotificationsEnabled(boolean value) {
            // Update model and save it.
            PushNotifications.getInstance().setEnabled(value);
            PushNotifications.getInstance().saveEnabled();
            
            // Update our Urban Airship push registration.
            this.updatePushRegistration();
    }
    
    void setVibrateEnabled(boolean value) { 
        // Update model and save it.
        PushNotifications.getInstance().setVibrate(value);
        PushNotifications.getInstance().saveVibrate();
        
        // Update our Urban Airship push registration.
        this.updatePushRegistration();
    }
    
    /**
     * The factory is built from the current vibrate flag, and it is rebuilt after either toggle
     * changes.
     */
    private void updatePushRegistration() {
        PushNotifications pushNotifications = PushNotifications.getInstance();
        PushRegistration pr = new PushRegistration(DiplomatApplication.getInstance(), pushNotifications.getVibrate());
        
        // Add the push registration to Urban Airship.
        UAirship.shared().getPushManager().setNotificationFactory(pr);
    }
  
    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu ) {
        // Hides every item that is in the menu at this point, so this screen shows no options.
        for( int k = 0; k < menu.size(); k++ )
            menu.getItem(k).setVisible(false);
    }

}
