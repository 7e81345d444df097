/*
 * Rows are bound from a UserList: the one passed in or, when that is null, the current hub's user
 * store list. Each row gets the same click and long-click listener objects plus a UserTag with its
 * position and user. confirmRemove builds the removal dialog, whose Ok listener hands this adapter
 * to UserManager as the ResultCallback, so onSuccess here does the redraw. onStart and onFailure
 * do nothing.
 */
package com.obberex.diplomat.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.callbacks.ResultCallback;
import com.obberex.diplomat.lists.UserList;
import com.obberex.diplomat.models.User;
import com.obberex.diplomat.staples.R;

/**
 * Lists the current hub's users. A click opens the edit screen, and a long click offers removal.
 * A removal the server accepts redraws the list.
 */
public class UserListAdapter extends BaseAdapter implements  ResultCallback {
    FragmentActivity activity;
    private UserList users;
    private DiplomatApplication app;

    private View.OnClickListener itemClickListener = new UserEditClickListener(this);

    private View.OnLongClickListener itemLongClickListener = new UserLongClickListener(this);

    public UserListAdapter(FragmentActivity activity){
        // The cast picks the two-argument constructor, which with null falls back to the current
        // hub's users.
        this(activity, (UserList) null);
    }

    public UserListAdapter(FragmentActivity activity,UserList users){
        this.activity = activity;
        app = DiplomatApplication.getInstance();
        this.users = users == null ? app.getHubManager().getCurrentHub().getUserStore().getUsers() : users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int index) {
        return users.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.devicesearch_listitem, parent, false);
        }
        // The names are joined with one space, and String.format prints a null name part as the
        // text null.
        final String userName = String.format("%s %s", users.get(i).getFirstName(),
                users.get(i).getLastName());
        ((TextView) view.findViewById(R.id.label_listitem_device_title)).setText(userName);
        ((ImageView) view.findViewById(R.id.image_listitem_device_icon)).setImageResource(R.drawable.icn03singleuser_01_ph);

        view.setOnLongClickListener(itemLongClickListener);
        view.setOnClickListener(itemClickListener);
        view.setTag(new UserTag(i, users.get(i)));
        // The full name is also the content description, so accessibility services read it for the
        // row.
        view.setContentDescription(userName);

        return view;
    }

    /**
     * position must be a valid index into users. The id is read now, so Ok removes that user even
     * if the list changes first.
     */
    void confirmRemove(final int position) {
        final String removeTitle = String.format("%s", "Remove User");
        final String removeMessage = String.format("Do you want to remove %s %s?",
                users.get(position).getFirstName(), users.get(position).getLastName());
        final Integer userId = users.get(position).getId();

        final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(removeTitle);
        dialog.setMessage(removeMessage);
        dialog.setPositiveButton("Ok", new RemoveUserConfirmListener(this, userId));
        dialog.setNegativeButton("Cancel", new CancelRemoveListener(this));
        dialog.show();

    }

    @Override
    public void onStart(Object... args) {}

    @Override
    public void onSuccess(Object... args) {
        // The user store already holds the server's new list: redraw it.
        notifyDataSetChanged();
    }

    @Override
    public void onFailure(Object... args) {}

    /**
     * Row position and user, read back by the edit and long-click listeners.
     */
    class UserTag{
        public int position;
        public User user;
        public UserTag(int position, User user){
            this.position = position;
            this.user = user;
        }
    }
}
