package com.obberex.diplomat.managers;

import com.obberex.diplomat.config.ServerConfig;
import com.obberex.diplomat.network.RestClient;

/**
 * The signed-in session: the account's token and the REST client that carries it.
 */
public class Session
{
    // Instance Variables //

    private final ServerConfig serverConfig;

    private final RestClient restClient;

    // Initializers //

    public Session(ServerConfig serverConfig)
    {
        this.serverConfig = serverConfig;
        this.restClient = new RestClient(serverConfig);
    }

    // Accessors //

    public ServerConfig getServerConfig()
    {
        return serverConfig;
    }

    public RestClient getRestClient()
    {
        return restClient;
    }

    public boolean isSignedIn()
    {
        return false;
    }
}
