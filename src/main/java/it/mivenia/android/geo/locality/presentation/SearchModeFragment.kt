package it.mivenia.android.geo.locality.presentation

/** The screen of the search modes of the locality selection. */
typealias SearchModeFragment = app.locality.search.SearchModeFragment
