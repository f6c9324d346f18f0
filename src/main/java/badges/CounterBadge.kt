package badges

/** The saved searches entry of the menu, with their number. */
typealias CounterBadge = app.menu.items.SavedSearchesItem
