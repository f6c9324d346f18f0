package navigation

/** A deep link that needs a signed-in user: opens the main screen on its account section. */
typealias LoginRequired = app.main.events.GoToMain
