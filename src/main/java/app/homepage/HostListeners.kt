package app.homepage

/** The host of the home page that opens its searches: a [homepage.HomePageNavigator]. */
typealias FilterBase = homepage.HomePageNavigator

/** The host of the home page that opens the ad screens and the publishing: a [homepage.HomePageHost]. */
typealias AdDetailCompanion = homepage.HomePageHost

/** The host of the home page that switches its tabs: a [homepage.HomePageNavigator]. */
typealias FilterSource = homepage.HomePageNavigator
