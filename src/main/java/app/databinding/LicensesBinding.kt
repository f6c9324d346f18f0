package app.databinding

/**
 * What the licenses screen binds its state to: the adapter of its list, which the state collector
 * fills with the sorted licenses.
 */
typealias LicensesBinding = ad.detail.presenter2.ListingAdapter
