package event

import app.main.events.NavigateBack

/** The screen closes, as after an error that leaves nothing to show: [NavigateBack]. */
typealias FinishEvent = NavigateBack
