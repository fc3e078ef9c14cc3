package app.status;

import app.dispatch.ServiceProvider;

import functions.NoArgFunction;

/**
 * Mutable state with no synchronization here; lastTime and token start out null.
 */
public final class NetworkState {
    public final NoArgFunction valueCache = new ServiceProvider(16);

    public final NoArgFunction flagCache = new ServiceProvider(17);

    public boolean isConnected;

    public Long lastTime;

    public String token;
}
