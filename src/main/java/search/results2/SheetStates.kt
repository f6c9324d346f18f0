package search.results2

/** The list of the results is loading. */
data object Loading : SheetMarker

/** The search found no ad, or its ads could not be loaded. */
data object ResultsEmpty : SheetMarker

/** What the sheet of the results shows: [SheetMarker]. */
typealias AdsState = SheetMarker

/** The sheet shows ads: [Success]. */
internal typealias SearchSuccess = Success

/** The sheet shows no ad: [ResultsEmpty]. */
typealias FetchState = ResultsEmpty

/** The sheet shows that its list loads: [Loading]. */
typealias PickerType = Loading

/** The chips of the filters of the search: [ChipFiltersUiState]. */
typealias ChipFiltersState = ChipFiltersUiState

/** The primary action of the results: [ActionItem]. */
typealias PrimaryActionState = ActionItem

/** The state of the search that the results show: [SearchStateModel]. */
internal typealias SearchState = SearchStateModel

/** An ad of the carousel of the map: [adcarousel.CarouselAdItem]. */
typealias CarouselDetailAd = adcarousel.CarouselAdItem

/** The id of an ad of the carousel (null for an ad without one), under which its gallery page is kept. */
typealias CarouselAd = String?

/** An agency of the area of the search: [areaagency.AreaAgencyModel]. */
typealias AreaAgency = areaagency.AreaAgencyModel
