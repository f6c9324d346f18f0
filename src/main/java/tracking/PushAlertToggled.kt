package tracking

/** The push alert switch of a search was turned on or off. */
typealias PushAlertToggled = app.search.tabs.PushToggleEvent
