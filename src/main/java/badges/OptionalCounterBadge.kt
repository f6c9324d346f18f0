package badges

/** The published ads entry of the menu, shown to those who publish, with their number. */
typealias OptionalCounterBadge = app.menu.items.PublishedAdItem
