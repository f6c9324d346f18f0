package app.mapsearch

suspend fun clearSelectedMarker(fg: MapSearchFragment) {
    // The reload runs while selectedMarkerId still holds the previous value. The id is cleared
    // only after the reload returns.
    fg.updateSelectedMapMarker()
    fg.selectedMarkerId = null
}

/**
 * The coroutine that clears the selected marker of [fragment] (see [clearSelectedMarker]).
 * [completion] is the caller's continuation, which the coroutine builder supplies itself.
 */
class MapSearchClearCoroutine(
    private val fragment: MapSearchFragment,
    completion: kotlin.coroutines.Continuation<Unit>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = clearSelectedMarker(fragment)
}
