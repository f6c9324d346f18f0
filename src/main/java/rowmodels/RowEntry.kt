package rowmodels

/** The row of the filters that opens the advanced filters. */
typealias RowEntry = app.model.AdvancedRow
