package app.locality.search

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

/**
 * What the user does on the locality search screen.
 */
sealed interface SelectLocalityAction {

    /** The toolbar's back arrow was pressed. */
    object OnBackSearch : SelectLocalityAction

    /** The search was dismissed: cancel button, keyboard closed or a pop of the screen. */
    object OnDismissSearch : SelectLocalityAction

    /** A locality of the list was chosen. */
    data class OnLocalityClick(val suggestion: LocalitySearchSuggestion) : SelectLocalityAction

    /** A recent locality was swiped off the list. */
    data class OnCitySearchSwipedOff(val suggestion: LocalitySearchSuggestion) : SelectLocalityAction

    /** The search field gained or lost the focus. */
    data class InputFocus(val hasFocus: Boolean) : SelectLocalityAction
}
