package navigation

/** Opens the dialog that saves a search: [app.main.events.SaveSearch]. */
typealias OpenSaveSearch = app.main.events.SaveSearch
