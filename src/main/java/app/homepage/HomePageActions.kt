package app.homepage

/** The same class as [HomeFragmentLambda], as the home page fragment names it. */
internal typealias HomePageActions = HomeFragmentLambda
