package com.obberex.diplomat.models;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.managers.DataManager;

import org.json.JSONObject;

/**
 * The signed-in account: "firstName", "lastName" and "email", read from the session's own data.
 */
public class Account extends Device {
    public Account(JSONObject data) {
        super(data);
    }

    @Override
    public String getName() {
        return (getString("firstName") + " " + getString("lastName")).trim();
    }

    public String getEmail() {
        return getString("email");
    }

    /**
     * The account's home: the current hub's model.
     */
    public DataManager getHome() {
        return DiplomatApplication.getInstance().getDataManager();
    }
}
