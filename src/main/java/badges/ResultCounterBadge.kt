package badges

/** The hidden ads entry of the menu, with their number. */
typealias ResultCounterBadge = app.menu.items.BlacklistedAdsItem
