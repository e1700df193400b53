package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' GoogleApiClient (the service can't be had here): a
 * connection that is either open or closed.
 */
public class GoogleApiClient {
    private boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
