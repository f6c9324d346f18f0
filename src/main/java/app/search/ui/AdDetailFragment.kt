package app.search.ui

/** The screen of an ad's detail. */
typealias AdDetailFragment = ad.detail.presenter2.AdDetailFragment
