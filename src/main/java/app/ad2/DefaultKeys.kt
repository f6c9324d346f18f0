package app.ad2

/** The mappings of the ad's JSON parts, picked by kind: the same function as [ParserFunction]. */
typealias DefaultKeys = ParserFunction
