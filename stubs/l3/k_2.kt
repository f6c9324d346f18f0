// Stands for Coil's system callbacks (SystemCallbacks, internal to Coil), under the minified name
// that the code uses: a refers to the image loader, e tells whether the device is online. a()
// starts watching the network once, and b() stops watching for good.
package l3

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.lang.ref.WeakReference

class k_2(loader: Any, private val context: Context) {

    @JvmField val a = WeakReference(loader)

    @JvmField var e = true

    private var callback: ConnectivityManager.NetworkCallback? = null
    private var shutdown = false

    @Synchronized
    fun a() {
        if (callback != null || shutdown) {
            return
        }
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                update(manager)
            }

            override fun onLost(network: Network) {
                update(manager)
            }
        }
        callback = networkCallback
        manager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            networkCallback
        )
        update(manager)
    }

    @Synchronized
    fun b() {
        if (shutdown) {
            return
        }
        shutdown = true
        val networkCallback = callback ?: return
        context.getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(networkCallback)
        callback = null
    }

    private fun update(manager: ConnectivityManager) {
        val online = manager.allNetworks.any {
            manager.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }
        synchronized(this) {
            // Once the image loader is gone, the callbacks stop instead of recording the state.
            if (a.get() != null) {
                e = online
            } else {
                b()
            }
        }
    }
}
