/*
 * Tracks whether the device's default network is connected and whether it is unmetered, and
 * exposes both as state flows. The constructor registers the object with ConnectivityManager as
 * the default-network callback, so the system drives onAvailable, onLost and
 * onCapabilitiesChanged, and these write the private mutable flows. isWifiConnected combines the
 * two flows, while isOnline, isUnmetered and isOnWifi read the current values synchronously.
 */
package com.cyvimex.chirp.kingfisher

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

@Singleton
class NetworkRepository
    @Inject
    constructor(
        @ApplicationContext context: Context,
    ) : ConnectivityManager.NetworkCallback() {
        // Starts false and stays false until the system reports an available default network.
        private var _networkConnected: MutableStateFlow<Boolean> = MutableStateFlow(false)
        val networkConnected: StateFlow<Boolean> = _networkConnected.asStateFlow()

        // Starts as METERED, so every unmetered check fails until the first capabilities callback
        // arrives.
        private var _networkType: MutableStateFlow<NetworkType> = MutableStateFlow(NetworkType.METERED)
        val networkType: StateFlow<NetworkType> = _networkType.asStateFlow()

        // Emits true only when the latest values are connected and UNMETERED; for example, (true,
        // METERED) gives false.
        val isWifiConnected: Flow<Boolean> =
            combine(
                networkConnected,
                networkType,
            ) { connected, type ->
                connected && type == NetworkType.UNMETERED
            }

        init {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.registerDefaultNetworkCallback(this)
        }

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            _networkConnected.value = true
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            _networkConnected.value = false
        }

        enum class NetworkType {
            METERED,
            UNMETERED,
        }

        override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities,
        ) {
            super.onCapabilitiesChanged(network, capabilities)
            // Only the not-metered capability decides the type, and every other capability set
            // maps to METERED.
            if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) {
                _networkType.value = NetworkType.UNMETERED
            } else {
                _networkType.value = NetworkType.METERED
            }
        }

        fun isOnline(): Boolean = _networkConnected.value

        fun isUnmetered(): Boolean = _networkType.value == NetworkType.UNMETERED

        fun isOnWifi(): Boolean = isOnline() && isUnmetered()
    }
