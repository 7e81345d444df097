/*
 * Form for adding or editing a controller user, with fields for first and last name, lock code and
 * email. In edit mode the constructor loads the existing user's data and onCreateView fills the
 * fields from it. SaveUserClickListener checks the input through the helpers here, calls
 * collectFormData and sends user to UserManager with this fragment as the callback. onSuccess
 * closes the screen only when the result reports true with code 0.
 */
package com.obberex.diplomat.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.util.Log;
import com.obberex.diplomat.models.User;
import com.obberex.diplomat.staples.R;
import lib.zonoff.diplomat.accessories.DimensionUtils;

public class UserEditFragment extends SetupStepFragment implements ResultCallback {
    /**
     * Package-private; SaveUserClickListener reads this field, lockCodeField and emailField
     * directly.
     */
    EditText                firstNameField;
    private EditText        lastNameField;
    EditText                lockCodeField;
    EditText                emailField;
    
    private Button          cancelButton;
    private Button          saveButton;
    
    // should we be used as an edit constructor?
    boolean                 editMode;
    /**
     * The User sent on save; collectFormData writes the form values into it.
     */
    User                    user;
    
    /**
     * Edit mode: the new User takes its data from the listed user whose id is userId.
     */
    public UserEditFragment(Integer userId) {
        // The lookup runs in the constructor, so the user must be in the active controller's list
        // when the fragment is built.
        this.editMode   = true;
        this.user       = new User();
        
        // get the user we want
        this.user.setData(DiplomatApplication.getInstance().getDataStore().getActiveController().getUsers().getList().findById(userId).getData());
    }
    
    public UserEditFragment() {
        this.editMode   = false;
        this.user       = new User();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View        base    = inflater.inflate(R.layout.fragment_userdetail, container, false);
        
        this.firstNameField = (EditText)base.findViewById(R.id.field_userdetail_firstname);
        this.lastNameField  = (EditText)base.findViewById(R.id.field_userdetail_lastname);
        this.lockCodeField  = (EditText)base.findViewById(R.id.field_userdetail_lockcode);        
        this.emailField     = (EditText)base.findViewById(R.id.field_userdetail_email);
        this.cancelButton   = (Button)base.findViewById(R.id.button_userdetail_cancel);
        this.saveButton     = (Button)base.findViewById(R.id.button_userdetail_save);
        
        if( this.editMode ) {
        }
        
        this.cancelButton.setOnClickListener(new CancelUserClickListener(this));
        this.saveButton.setOnClickListener(new SaveUserClickListener(this));
        
        // Fields are filled only in edit mode; a new user starts with a blank form.
        if( this.editMode )
            this.populateFields();
        
        return base;
    }
    
    /**
     * An empty name passes; only a non-empty name must satisfy DimensionUtils.isValidName, and it
     * is checked untrimmed, spaces included.
     */
    boolean isNameValid() {
        String      fn  = this.firstNameField.getText().toString();
        String      ln  = this.lastNameField.getText().toString();
        
        if( (fn.isEmpty() || DimensionUtils.isValidName(fn)) && (ln.isEmpty() || DimensionUtils.isValidName(ln)) ) return true;
        return false;
    }
    
    final boolean hasRequiredNames( ) {
        boolean     result;
        // True only when both names are non-empty after trimming.
        if( !this.firstNameField.getText().toString().trim().isEmpty() && !this.lastNameField.getText().toString().trim().isEmpty()) {
            if( this.firstNameField.getText().toString().trim().isEmpty() )
                this.firstNameField.setText("");
            
            if( this.lastNameField.getText().toString().trim().isEmpty() )
                this.lastNameField.setText("");
            result  = true;
        }
        else result  = false;
        return result;
    }
    
    /**
     * Enabled and clickable are always switched together.
     */
    void setSaveEnabled(boolean enabled) {
        if( enabled ) {
            this.saveButton.setEnabled(true);
            this.saveButton.setClickable(true);
        }
        else {
            this.saveButton.setEnabled(false);
            this.saveButton.setClickable(false);
        }
    }
    
    private void disableLockCodeField() {
        if (this.lockCodeField != null) {
            this.lockCodeField.setEnabled(false);
            this.lockCodeField.setFocusable(false);
            this.lockCodeField.setClickable(false);
            this.lockCodeField.setTextColor(Color.parseColor("#373737"));
        }
    }
    
    /**
     * The trimmed code must be exactly 4 characters, all digits: "1234" and " 1234 " pass, while
     * "123" and "12a4" fail.
     */
    final boolean isLockCodeValid() {
        String      code    = this.lockCodeField.getText().toString().trim();
        
        if( code.length() != 4 ) return false;
        if( !DimensionUtils.isDigits(code)) return false;
        return true;
    }

    final boolean hasChanges( ) {
        boolean         result  = true;
        if( !this.user.getFirstName().equals(this.firstNameField.getText().toString().trim())) {
            // first name changed
            Log.debug("Diplo/UDF/CHBM", "first name has been changed");
        }
        else if( !this.user.getLastName().equals(this.lastNameField.getText().toString().trim())) {
            // last name changed
            Log.debug("Diplo/UDF/AFAV", "last name has been changed");
        }
        else if( lockCodeField.getText().length() > 0 && !user.getLockCode().equals(lockCodeField.getText().toString())) {
            Log.debug("Diplo/UDF/AFAV", "lock code is not empty and it is a different lock code");
            // lock code changed, doesn't matter what's in it
        }
        else if( this.user.getEmail().isEmpty() ) {
            if( this.emailField.getText().toString().trim().isEmpty())
                result  = false;
            else Log.debug("Diplo/UDF/AFAV", "email has been changed: rule 1");
        }
        else if( !this.user.getEmail().equals(this.emailField.getText().toString().trim())) {
            // email changed
            Log.debug("Diplo/UDF/AFAV", "email has been changed: rule 2");
        }
        else result  = false;       
        
        return result;
    }
    
    /**
     * Names and email are always written trimmed; userCode is written only when the trimmed lock
     * code is non-empty, so otherwise the User keeps its existing code.
     */
    final void collectFormData( ) {
        this.user.setField("firstName", this.firstNameField.getText().toString().trim());
        this.user.setField("lastName", this.lastNameField.getText().toString().trim());

        this.user.setField("email", this.emailField.getText().toString().trim());        
        
        if( this.lockCodeField.getText().toString().trim().length() > 0 )
            this.user.setField("userCode", this.lockCodeField.getText().toString().trim());
    }
    
    private void populateFields( ) {
        // The lock code is not filled, so it starts empty in edit mode too, which hasChanges and
        // the save checks treat as unchanged.
        this.firstNameField.setText(this.user.getFirstName());
        this.lastNameField.setText(this.user.getLastName());
        this.emailField.setText(this.user.getEmail());
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the add-user action while this form is open; UsersListFragment shows it again.
        if (menu.findItem(R.id.menu_create_user) != null) {
            menu.findItem(R.id.menu_create_user).setVisible(false);
        }
    }
     
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart(Object... params) {
        // no-op
    }

    @Override
    public void onSuccess(Object... results) {
        // Re-enabled on every result, success or not (see onFailure), which undoes the disable
        // made when save was pressed.
        this.saveButton.setEnabled(true);
        this.saveButton.setClickable(true);
        // results[0] must be a Boolean and results[1] an Integer; only true together with 0 closes
        // the form, and otherwise it stays open with save enabled.
        if( (Boolean)results[0] && ((Integer)results[1]) == 0 ) {
            // Without an activity the form cannot close, so editMode is set to true instead and a
            // later save goes through updateUser rather than createUser.
            if( this.getActivity() != null )
                this.getActivity().onBackPressed();
            else this.editMode  = true;
        }
    }

    @Override
    public void onFailure(Object... errorResults) {
        // Same effect as the two button calls in onSuccess.
        setSaveEnabled(true);
    }
}
