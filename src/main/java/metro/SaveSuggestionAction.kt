package metro

import app.locality2.LocalityRepository
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

class SaveSuggestionAction(private val viewModel: MetroViewModel, private val suggestion: LocalitySearchSuggestion) {
    /**
     * The cast throws unless the geo source's repository is a LocalityRepository.
     */
    suspend operator fun invoke() {
        (viewModel.geoSource.repository as LocalityRepository).storeSuggestion(suggestion)
    }
}
