package it.mivenia.android.search.map.domain.model

/** How the map frames the area of a search. */
typealias Framing = app.map.Framing
