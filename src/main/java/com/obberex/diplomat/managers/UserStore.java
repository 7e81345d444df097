package com.obberex.diplomat.managers;

import com.obberex.diplomat.lists.UserList;

/**
 * The hub's users: one list, reached as getUsers() or getList().
 */
public class UserStore {
    private final UserList users = new UserList();

    public UserList getUsers() {
        return users;
    }

    public UserList getList() {
        return users;
    }
}
