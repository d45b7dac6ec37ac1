package com.brirolin.module.socket;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * The phone's network: when it comes back with internet the connection checks itself (if it asked to); when it is
 * lost, the connection asks to be rebuilt once the network is ready.
 */
public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    private final SocketConnection connection;
    private final ConnectivityManager connectivityManager;

    public NetworkStateCallback(SocketConnection connection, ConnectivityManager connectivityManager) {
        this.connection = connection;
        this.connectivityManager = connectivityManager;
    }

    @Override
    public void onAvailable(Network network) {
        SocketConnection.checkNetworkCapabilities(connection, connectivityManager.getNetworkCapabilities(network));
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        SocketConnection.checkNetworkCapabilities(connection, capabilities);
    }

    @Override
    public void onLost(Network network) {
        connection.rebuildOnNetworkReady = true;
    }
}
