package sync

/**
 * The steps of the ads' sync by kind: 11 builds the multiple-ads request (aid, rty, ...) of a list
 * of (id, type) pairs.
 */
typealias AdSyncFunctions = app.booking.ui.MultiAdsFunction
