package homepage

/**
 * The views of the screen that searches a location on the map, as its fragments read them.
 */
typealias DownloadViewModelHolder = databinding.ActivitySearchLocationOnMapBinding
