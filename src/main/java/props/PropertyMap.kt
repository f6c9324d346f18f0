package props

/** A row of the filters, read from its property map: [app.rows.RowModel]. */
typealias PropertyMap = app.rows.RowModel
