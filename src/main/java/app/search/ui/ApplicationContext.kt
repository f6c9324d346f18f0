package app.search.ui

/**
 * Takes the "not interested" clicks of a listing card on the map; the card hands it the click
 * through its [MapClickListener].
 */
interface ApplicationContext
