package app.homepage

/** The same class as [HomeFragmentCallback], as the home page fragment names it. */
internal typealias HomePageCallbacks = HomeFragmentCallback
