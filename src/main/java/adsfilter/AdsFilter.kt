package adsfilter

/** Builds the rows and the picker events of the search filters: [filterfactory.RowFilterFactory]. */
typealias AdsFilter = filterfactory.RowFilterFactory
