package helpers

import android.content.Context
import com.google.android.gms.internal.measurement.I1_2
import it.mivenia.android.domain.ServiceLocator
import picker.Candidate
import wrapping.Wrapper

/** Helpers of the search screens: the map search's geocoding client and the pickers' lists. */
object AppHelpers {

    /** The geocoding client of the map's search runtime: a holder of the app's JSON parser, which reads the place parameters. */
    @JvmStatic
    fun createGeoClient(context: Context): I1_2 = I1_2(context, null, Wrapper(ServiceLocator.getGson()))

    /** The position of the entry with value [id] in [list]; the first entry when none has it. */
    @JvmStatic
    fun indexOfId(id: String, list: List<Candidate>): Int = list.indexOfFirst { it.id == id }.coerceAtLeast(0)
}
