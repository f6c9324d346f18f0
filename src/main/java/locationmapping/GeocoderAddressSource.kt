package locationmapping

import android.content.Context
import android.location.Geocoder
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.mobileservices.maps.model.LatLng
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The geocoding source of the address search over the platform's [Geocoder]: the "key" of a
 * search is the locale its addresses are named in; searches look around the given point first.
 */
class GeocoderAddressSource(
    private val context: Context,
    private val maxResults: Int,
) : x3.b_2 {

    /** The locale of the searches; an error when the device has no geocoder. */
    override suspend fun v(): DomainResult =
        if (Geocoder.isPresent()) SuccessResult(Locale.getDefault()) else ErrorResult(IOException("No geocoder on this device"))

    /** The address at [here], an error when none is known. */
    @Suppress("DEPRECATION")
    override suspend fun x(here: LatLng): DomainResult = withContext(Dispatchers.IO) {
        try {
            val found = Geocoder(context, Locale.getDefault()).getFromLocation(here.latitude, here.longitude, 1)
            val address = found?.firstOrNull()
            if (address != null) SuccessResult(address) else ErrorResult(IOException("No address at $here"))
        } catch (e: IOException) {
            ErrorResult(e)
        }
    }

    /** The addresses named [input], those within a degree around [here] when there are some. */
    @Suppress("DEPRECATION")
    override suspend fun y(input: String, here: LatLng, key: Any?): DomainResult = withContext(Dispatchers.IO) {
        try {
            val geocoder = Geocoder(context, key as? Locale ?: Locale.getDefault())
            val near = geocoder.getFromLocationName(
                input, maxResults,
                here.latitude - 1.0, here.longitude - 1.0, here.latitude + 1.0, here.longitude + 1.0,
            )
            SuccessResult(if (near.isNullOrEmpty()) geocoder.getFromLocationName(input, maxResults).orEmpty() else near)
        } catch (e: IOException) {
            ErrorResult(e)
        }
    }
}
