/*
 * Records the given location through the geo repository and hands the result to
 * removeStationByName; a failure is only logged.
 */
package metro

import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.Location
import app.logging.AppLogger

class MetroStationLookupLambda(
    private val viewModel: MetroViewModel,
    private val location: Location,
) {
    suspend operator fun invoke() {
        val repositoryResult = viewModel.geoSource.repository.recordLocation(location)

        if (repositoryResult is ErrorResult) {
            val throwable = repositoryResult.throwable
            AppLogger.d("MetroViewModel", throwable)
        }

        if (repositoryResult is SuccessResult) {
            val data = repositoryResult.data
            // Runs only on success, so a failed record leaves the stations untouched.
            viewModel.removeStationByName(data)
        }
    }
}
