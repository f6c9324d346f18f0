package factories

import datasource.DataSource

/** A data source that always gives [items]. */
fun dataSourceOf(items: List<Any?>): DataSource = DataSource { _, _ -> items }
