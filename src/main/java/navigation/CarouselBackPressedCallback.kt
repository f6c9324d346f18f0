package navigation

/**
 * Back on the map search closes its carousel first: the same callback as
 * [app.search.ui.BackPressCallback], built disabled for a map search fragment.
 */
typealias CarouselBackPressedCallback = app.search.ui.BackPressCallback
