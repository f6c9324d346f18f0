package badges

/** The saved ads entry of the menu, with their number. */
typealias TotalCounterBadge = app.menu.items.SavedAdsItem
