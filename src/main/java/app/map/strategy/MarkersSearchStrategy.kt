package app.map.strategy

import app.map.params.MarkerSearchResult
import app.map.params.MarkersSearchParams
import it.mivenia.android.domain.DomainResultOf as DomainResult

/** How the map finds the markers to show for a search as the user moves it. */
interface MarkersSearchStrategy {
    suspend fun search(parameters: MarkersSearchParams): DomainResult<MarkerSearchResult>
}
