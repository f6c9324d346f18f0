package app.location.search

/** A place found by the address search, not searched before: the same row as [NewSearch]. */
typealias NewSearchLocation = NewSearch
