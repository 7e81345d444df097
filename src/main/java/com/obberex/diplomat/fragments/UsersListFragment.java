/*
 * Lists the active controller's users and opens the add-user form from the options menu. A
 * UserListChangeListener is added to the user list when the view is built and removed in
 * onDestroyView. The adapter reads the same list, and onRefresh tells it to redraw.
 */
package com.obberex.diplomat.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obberex.diplomat.adapters.UserListAdapter;
import com.obberex.diplomat.callbacks.Listener;
import com.obberex.diplomat.listeners.ControllerListener;
import com.obberex.diplomat.lists.UserList;
import com.obberex.diplomat.models.User;
import com.obberex.diplomat.staples.R;

public class UsersListFragment extends SetupStepFragment implements ControllerListener {
    private ListView                    listView;
    
    /**
     * Package-private; created in onCreateView.
     */
    UserListAdapter             adapter;
    
    private UserList                    userSource;
    
    private Listener<User>              userListener    = new UserListChangeListener(this);

    /**
     * Build all the UI components
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View            base            = inflater.inflate(R.layout.fragment_userslist, null);
                
        listView    = (ListView)base.findViewById(R.id.list_userslist_users);        
        
        // The list reference is kept so that onDestroyView removes the listener from the same list
        // it was added to, even if the active controller changes in between.
        userSource  = this.getApp().getDataStore().getActiveController().getUsers().getList();
        // Added on each view creation and removed in onDestroyView, which keeps the two paired
        // over the view lifecycle.
        userSource.addListener(userListener);
        
        adapter     = new UserListAdapter(this.getActivity(), userSource);

        listView.setAdapter(adapter);
        
        return base;
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Shows the add-user action that UserEditFragment hides.
        if (menu.findItem(R.id.menu_create_user) != null) {
            menu.findItem(R.id.menu_create_user).setVisible(true);
        }
    }
     
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_create_user:
                this.getApp().trackEvent(R.string.analytics_cat_users, R.string.analytics_press_useradd);
                this.openAddUser();
                break;
        }
        // Still calls the superclass after handling the item and returns its result.
        return super.onOptionsItemSelected(item);
    }
    
    private void openAddUser() {
        UserEditFragment           detail  = new UserEditFragment();
        detail.setTitle("Add User");
        FragmentManager fm = this.getActivity().getSupportFragmentManager();
        // Adds the form over the list with tag and back-stack name "User"; Back or the form's
        // cancel button pops it.
        fm.beginTransaction().add(R.id.frame_content, detail, "User").addToBackStack("User").commit();
        // Runs the transaction now, so the form is attached before this method returns.
        fm.executePendingTransactions();
    }
    
    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onRefresh() {
        // adapter is set in onCreateView, so this expects the view to exist; it redraws from the
        // list the adapter already holds.
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onDestroyView() {
        userSource.removeListener(userListener);
        
        super.onDestroyView();
    }

    @Override
    public String getAnalyticsScreenName() {
        return this.getString(R.string.analytics_screen_users);
    }
    
}
