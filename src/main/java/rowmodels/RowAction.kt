package rowmodels

/** A row of the filters that opens the filter's values. */
typealias RowAction = app.model.FilterRow
