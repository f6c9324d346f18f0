package app.map3

/** Follows the distance and the travel time of the area drawn around a point: [TravelTimesTabListener]. */
typealias DrawAroundDistanceListener = TravelTimesTabListener
