/*
 * Coroutine body that clears the fragment's isFocusingCamera flag and ignores the scope it
 * receives.
 */
package app.mapsearch

import kotlinx.coroutines.CoroutineScope

internal class ResetLoadingFlagLambda(val fragment: MapSearchFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(param: CoroutineScope) {
        fragment.isFocusingCamera = false
    }
}
