package app.locality.search

import android.os.Parcelable
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import kotlinx.parcelize.Parcelize

/**
 * [Parcelable] che rappresenta lo stato corrente di ciò che è mostrato nella schermata.
 *
 * @param isLoading flag per conoscere se visualizzare la view del caricamento contenuti.
 * @param currentCity oggetto [LocalitySearchSuggestion] della città attuale.
 * @param filteredList lista contenente le città e/o quartieri filtrati per ricerca.
 * @param defaultSuggestionList lista contenente i suggerimenti di default.
 * @param isCancelButtonVisible flag che gestisce la visibilita' del bottone a destra di input search.
 * @param areRecentSearchesVisible flag che gestisce la visibilita' delle ricerche recenti.
 */
@Parcelize
data class LocalitySearchStateModel(
    val isLoading: Boolean,
    val currentCity: LocalitySearchSuggestion?,
    val filteredList: List<LocalitySearchSuggestion>,
    val defaultSuggestionList: List<LocalitySearchSuggestion>,
    val isCancelButtonVisible: Boolean,
    val areRecentSearchesVisible: Boolean,
    val isSwipeGestureEnabled: Boolean,
    val searchedText: String?,
) : Parcelable {

    /** The localities found for the searched text. */
    val searches: List<LocalitySearchSuggestion>
        get() = filteredList

    /** The suggestions shown while nothing is searched. */
    val suggestions: List<LocalitySearchSuggestion>
        get() = defaultSuggestionList

    /** The text the search ran on; empty before any search. */
    val primaryText: String
        get() = searchedText.orEmpty()

    /** A text was searched and nothing was found for it. */
    val noResultFound: Boolean
        get() = !isLoading && primaryText.isNotBlank() && filteredList.isEmpty()

    /** The recent localities take the place of the empty state. */
    val hideEmptyState: Boolean
        get() = areRecentSearchesVisible

    /** Nothing at all is there to list. */
    fun isEmpty(): Boolean = filteredList.isEmpty() && defaultSuggestionList.isEmpty()

    /** Nothing is searched, so the default suggestions are what the screen shows. */
    fun shouldShowSuggestions(): Boolean = primaryText.isBlank() && areRecentSearchesVisible && defaultSuggestionList.isNotEmpty()
}
