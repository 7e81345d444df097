package com.obberex.diplomat.network;

import com.obberex.diplomat.DiplomatApplication;
import com.obberex.diplomat.model.StoreLinkType;

/**
 * Where the server's web pages are.
 */
public class Director {
    /**
     * The store page for a kind of device, on the server's site (the API URL without "/api").
     */
    public static String getStoreUrl(StoreLinkType type) {
        String api = DiplomatApplication.getInstance().getConfig().getServer().getApiUrl();
        return api.replaceAll("/api$", "") + "/store/" + type.name();
    }
}
