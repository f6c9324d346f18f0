package app.homepage

/** The same class as [HomeClickListener], as the home page fragment names it. */
internal typealias HomePageClickListener = HomeClickListener
