package states

/** The alerts section is hidden. */
typealias AlertsHiddenState = app.search.AlertsHidden
