// Stand-in for the measurement SDK's network uploader, under the minified name that the code uses:
// l0() tells whether the device has a connected network to upload over.
package app.data.adapter

import android.content.Context
import android.net.ConnectivityManager

class U_2(private val context: Context) {
    @Suppress("DEPRECATION")
    fun l0(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
