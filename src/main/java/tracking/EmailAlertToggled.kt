package tracking

/** The e-mail alert switch of a search was turned on or off. */
typealias EmailAlertToggled = app.search.tabs.EmailToggleEvent
