package badges

/** The property valuations entry of the menu, shown when valuations are on, with their number. */
typealias ToggledCounterBadge = app.menu.items.PropertyValuationsItem
