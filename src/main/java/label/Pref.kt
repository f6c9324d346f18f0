package label

/** One row of a filter's summary: its key, title and value (a property row). */
typealias Pref = app.search.state.PropertyRow
