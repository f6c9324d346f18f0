package app.common.util

/** The activity that hosts a screen's fragments: the home page's host, [homepage.HomePageHost]. */
typealias FragmentHost = homepage.HomePageHost
