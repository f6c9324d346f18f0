package helpers

import android.content.Context
import android.location.Geocoder
import java.util.Locale
import picker.Candidate

/** Helpers of the search screens: the device's geocoder and the pickers' lists. */
object AppHelpers {

    /** The device's geocoder, in the device's language. */
    @JvmStatic
    fun createGeoClient(context: Context): Geocoder = Geocoder(context, Locale.getDefault())

    /** The position of the entry with value [id] in [list]; the first entry when none has it. */
    @JvmStatic
    fun indexOfId(id: String, list: List<Candidate>): Int = list.indexOfFirst { it.id == id }.coerceAtLeast(0)
}
