package app.main.events

import savedsearch.SavedSearchEntity

/** Opens the results of [savedSearch] limited to the ads that are new since it was last seen. */
data class OpenNewAdsSearch(val savedSearch: SavedSearchEntity) : UiEvent
