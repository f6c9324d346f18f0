/*
 * Watches networks while a lifecycle is started. onStart registers networkCallback for networks
 * with internet access, and onStop unregisters it. The same callback instance is used for both
 * calls, which unregisterNetworkCallback needs.
 */
package network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import connectivity.NetworkCallback
import search.results2.SearchResultsHandler

class NetworkMonitor(
    val connectivityManager: ConnectivityManager,
    val includeVpn: Boolean,
    val settings: SearchResultsHandler
) : DefaultLifecycleObserver {

    val networkCallback = NetworkCallback(this, 2)

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        // With several transport types, the request matches a network on any one of them, and the
        // internet capability must also be present. VPN is added only when includeVpn is true.
        val builder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)

        if (includeVpn) {
            builder.addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        }

        connectivityManager.registerNetworkCallback(
            builder.build(), networkCallback
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
