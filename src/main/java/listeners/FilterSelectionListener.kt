package listeners

import swipe.SuggestionSwipeListener

/**
 * Told when the user picks a row of a list, by its position; a row swiped away is picked too.
 */
interface FilterSelectionListener : SuggestionSwipeListener {

    fun onFilterSelected(index: Int)

    override fun onSuggestionSwiped(position: Int) = onFilterSelected(position)
}
