package app.location.listener

import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.annotation.RequiresApi
import java.io.IOException

/**
 * Hands the geocoder's asynchronous answer on: the addresses to [onResult], an error to [onFailure]
 * as an IOException with the geocoder's message. kind tells the lookups that use it apart.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
class GeocodeListenerAdapter(
    private val onResult: (Any?) -> Unit,
    private val onFailure: (Any?) -> Unit,
    kind: Int,
) : Geocoder.GeocodeListener {

    override fun onGeocode(addresses: MutableList<Address>) {
        onResult(addresses)
    }

    override fun onError(errorMessage: String?) {
        onFailure(IOException(errorMessage))
    }
}
