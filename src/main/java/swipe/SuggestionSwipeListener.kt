package swipe

/**
 * Told when the user swipes a row of a list away, by the row's adapter position.
 */
interface SuggestionSwipeListener {
    fun onSuggestionSwiped(position: Int)
}
