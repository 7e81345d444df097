package com.obberex.diplomat.lists;

import com.obberex.diplomat.callbacks.Listener;
import com.obberex.diplomat.models.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The hub's users as the server last listed them; its listeners hear of each new listing.
 */
public class UserList extends ArrayList<User> {
    // Instance Variables //

    private final List<Listener<User>> listeners = new ArrayList<>();

    // Accessors //

    public User getUser(int index) {
        return get(index);
    }

    public User findById(Integer id) {
        for (User user : this) {
            if (user.getId() != null && user.getId().equals(id)) {
                return user;
            }
        }
        return null;
    }

    public void addListener(Listener<User> listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener<User> listener) {
        listeners.remove(listener);
    }

    // Instance Methods //

    /**
     * Replaces the users with the server's list and tells the listeners.
     */
    public void load(JSONArray users) {
        clear();
        for (int i = 0; i < users.length(); i++) {
            add(new User(users.optJSONObject(i)));
        }
        for (Listener<User> listener : new ArrayList<>(listeners)) {
            listener.onChanged(this);
        }
    }
}
