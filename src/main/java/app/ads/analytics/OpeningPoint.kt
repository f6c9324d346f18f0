package app.ads.analytics

/**
 * Where on its screen the ad whose note was edited was opened from (the note screen's result):
 * the same as [admodel.ItemPosition].
 */
typealias OpeningPoint = admodel.ItemPosition
