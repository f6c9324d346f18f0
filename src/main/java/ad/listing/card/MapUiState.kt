package ad.listing.card

/**
 * The ads list container shows the map of the ads.
 */
data object MapUiState : UiState
