package com.obberex.diplomat.fragments.constants;

/**
 * Names of the hub-connection screens on the back stack.
 */
public class ConnectionKeys {
    public static final String ETHERNET_FINAL_TAG = "EthernetConnectionFinal";
}
