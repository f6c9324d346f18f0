package metro

import it.mivenia.android.geo.locality.domain.model.Location

/**
 * Shared body of several single-argument lambdas; [parameterIndex] selects the one that runs
 * and [functionName] is the string each of them captured.
 */
class FunctionEnhancer(
    val functionName: String,
    val parameterIndex: Int,
) : Function1<Any?, Any?> {

    /**
     * Index 0 expects a MetroStateModel and returns an updated copy of it; any other index throws.
     * Passing another type throws ClassCastException.
     */
    override fun invoke(it: Any?): Any? {
        when (parameterIndex) {
            0 -> {
                val metroStateModel = it as MetroStateModel
                var location: Location? = null
                val current = metroStateModel.location
                // This is read before the id is set below, so previousCityId keeps the id the
                // location had on entry. A missing location or a null id gives an empty string.
                var id = current?.id
                if (id == null) {
                    id = ""
                }
                // The existing location object is changed in place, not replaced, so the input
                // model's location also ends up with functionName as its id. With no location, the
                // copy gets a null location.
                if (current != null) {
                    current.id = functionName
                    location = current
                }
                // Mode is always reset to METRO_STATIONS, whatever the incoming state held.
                return metroStateModel.copy(
                    location = location,
                    previousCityId = id,
                    velvaDexDrawablesState = ClickListener.METRO_STATIONS,
                )
            }
            else -> throw IllegalArgumentException("No function of index $parameterIndex")
        }
    }
}
