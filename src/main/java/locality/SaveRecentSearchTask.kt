package locality

import app.locality.search.LocalitySearchLoader
import app.locality.search.LocalitySearchViewModel
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import kotlinx.coroutines.CoroutineScope
import tracking.SourceId
import kotlin.coroutines.Continuation

/**
 * Saves [suggestion], picked from [source], as the first of the recent localities of
 * [viewModel]'s search; [completion] is the continuation the launcher resumes, none when started
 * afresh.
 */
class SaveRecentSearchTask(
    private val viewModel: LocalitySearchViewModel,
    private val suggestion: LocalitySearchSuggestion,
    val source: SourceId,
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        LocalitySearchLoader(viewModel, suggestion).load()
    }
}
