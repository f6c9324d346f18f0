package N2

import android.net.ConnectivityManager
import android.net.Network
import app.util5.ObjectHolder

/**
 * Reports the networks that come and go to the connectivity holder [target] (kind 1): a network
 * that becomes available counts as having internet, one that is lost as having none.
 */
class g_2(@JvmField val target: Any?, @JvmField val kind: Int) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        ObjectHolder.updateInternetState(holder(), network, true)
    }

    override fun onLost(network: Network) {
        ObjectHolder.updateInternetState(holder(), network, false)
    }

    private fun holder(): ObjectHolder {
        check(kind == 1) { "Unknown network callback $kind" }
        return target as ObjectHolder
    }
}
