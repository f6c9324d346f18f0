package app.homepage

/** The same class as [HomeItemActionHandler], as the home page fragment names it. */
internal typealias HomePageHandlers = HomeItemActionHandler
