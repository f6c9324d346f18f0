package searchrow

/** Shows a saved search in the views of a search row. */
typealias SearchRowBinder = app.rx.SearchUiUtils
