package metro

import app.locality2.LocalityRepository
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

class SaveSuggestionAction(private val viewModel: MetroViewModel, private val suggestion: LocalitySearchSuggestion) {
    /**
     * Keeps the suggestion first among the localities that the user picked lately.
     */
    suspend operator fun invoke() {
        viewModel.persistLocality(suggestion)
    }
}
