package support

/** A message bar with its view, styled together: the same as [app.map.search2.DelegatingHelper]. */
typealias DualHolder = app.map.search2.DelegatingHelper
