package policy

/**
 * Decides how prominently an ad card is shown ([app.util.descriptor.OverriddenNeighbors.rankAd]):
 * the ranker that the ad cards and the ad detail's contact buttons are built with.
 */
typealias AdChecks = app.util.descriptor.OverriddenNeighbors
