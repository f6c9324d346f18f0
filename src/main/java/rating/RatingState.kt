package rating

/**
 * What the app rating dialog does next: open the store page ([openStore]), close ([isDismissed]),
 * ask for feedback ([showFeedback]) or close once the rating is done ([isCompleted]).
 */
data class RatingState(
    val openStore: Boolean,
    val isDismissed: Boolean,
    val showFeedback: Boolean,
    val isCompleted: Boolean,
)
