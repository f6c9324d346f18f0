package actions

/** A user action that the analytics track. */
typealias ActionEvent = app.item.DeeplinkEvent
