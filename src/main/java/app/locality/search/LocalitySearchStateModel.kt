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
) : Parcelable
