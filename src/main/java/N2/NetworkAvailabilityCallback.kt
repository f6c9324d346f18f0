package N2

import android.net.ConnectivityManager
import android.net.Network
import app.util5.ObjectHolder
import network.NetworkMonitor

/**
 * Reports the networks that come and go to [target]: a network that becomes available counts as
 * having internet, one that is lost as having none. Kind 1 tells the connectivity holder; kind 2
 * tells the screen of a [NetworkMonitor] whether the network is there.
 */
class NetworkAvailabilityCallback(@JvmField val target: Any?, @JvmField val kind: Int) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        if (kind == 2) (target as NetworkMonitor).settings(true) else ObjectHolder.updateInternetState(holder(), network, true)
    }

    override fun onLost(network: Network) {
        if (kind == 2) (target as NetworkMonitor).settings(false) else ObjectHolder.updateInternetState(holder(), network, false)
    }

    private fun holder(): ObjectHolder {
        check(kind == 1) { "Unknown network callback $kind" }
        return target as ObjectHolder
    }
}
