package search.results2

import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search
import listitems.ListItem
import mapmarkers.MapMarker
import messages.UserMessage

/** The locations of the current search, as the map frames them. */
data class SearchLocationsState(val locations: List<Location>)

/** The carousel of the map: hidden, or its cards with the marker of the selected one. */
sealed interface CarouselUiState {

    data object Hidden : CarouselUiState

    data class Visible(val items: List<ListItem>, val selected: MapMarker?) : CarouselUiState
}

/** The list of the results: loading, or its cards and how many ads the search finds. */
sealed interface ListUiState {

    data object Loading : ListUiState

    data class Content(val items: List<ListItem>, val totalCount: Int?) : ListUiState
}

/**
 * The header of the results: the name of the search ([title]), how many ads it finds
 * ([resultsCount]) and the surface of its area in square meters.
 */
data class HeaderState(val title: String?, val resultsCount: Int?, val areaSquareMeters: Long?) {

    /** The number of ads, as the header shows it under the title. */
    val subtitle: String?
        get() = resultsCount?.let { app.text.formatCount(it) }
}

/** The button that saves the search: it shows it saved, offers to save it, or is hidden. */
enum class SaveSearchButtonState { SAVED, UNSAVED, HIDDEN }

/** A message for the user: none, or the one to show. */
sealed interface MessageState {

    data object None : MessageState

    data class Show(val message: UserMessage) : MessageState
}

/** What the results offer to undo: [RestoreRequest]. */
typealias ActionState = RestoreRequest

/** The search shown and whether its list is still empty. */
data class SearchSummaryState(val search: Search? = null, val isListEmpty: Boolean = true)

/** A feedback shown after an action on the results: about an ad ([Contact]) or the search ([SearchFeedback]). */
interface FeedbackRequest

/** No feedback waits to be shown. */
data object IdleEvent : FeedbackRequest

/** The feedback that the results screen shows: a [FeedbackRequest]. */
typealias DownloadViewModelHolder = FeedbackRequest

/** A state of the view model as its screen collects it: [flow]. */
class FlowView<T>(val flow: kotlinx.coroutines.flow.StateFlow<T>) {

    /** The current value of [flow]. */
    val value: T
        get() = flow.value
}

/**
 * What the user changed on the cards of the list: where each ad's gallery stands, by the ad's
 * id ([imagePositions]), and the analytics values of the filters of the results
 * ([selectedFilters]).
 */
data class ResultsSelection(
    val imagePositions: Map<String?, Int> = emptyMap(),
    val selectedFilters: Map<*, *>? = null,
)

/** How many ads the search finds ([totalCount]) and where each ad's gallery stands. */
data class SearchFilters(val totalCount: Int?, val imagePositions: Map<String?, Int>)
