package carousel

/**
 * The state of a carousel's page indicator: [onSelected] hears the index of the page that the user
 * picks on the indicator.
 */
class PageIndicatorState(val onSelected: (Int) -> Unit)
