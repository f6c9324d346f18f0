package ad.listing.card

/**
 * What an ads list container shows: the list ([ListUiState]) or the map of the ads
 * ([MapUiState]).
 */
sealed interface UiState
