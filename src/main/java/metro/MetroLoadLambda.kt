/*
 * Passes cityId to hub.r; a SuccessResult's data replaces polylineList in the current metro state,
 * an ErrorResult is logged, and any other result is ignored.
 */
package metro

import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import app.logging.AppLogger

public suspend fun MetroViewModel.loadMetroState(cityId: String) {
    when (val result = hub.r(cityId)) {
        is ErrorResult -> AppLogger.logThrowable("MetroViewModel",result.exception)
        is SuccessResult -> {
            val metroState = metroStateFlow().value
            updateMetroStateModel(metroState.copy(polylineList = result.data as List<Zc.MultiPolylineModel>))
        }
        else -> Unit
    }
}
