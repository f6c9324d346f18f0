package events

/** The search edited has been saved; see [app.main.events.OnSearchSaved]. */
typealias OnSearchSaved = app.main.events.OnSearchSaved
