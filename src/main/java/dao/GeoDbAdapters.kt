package dao

/** The insertion adapter of a geo database table, by kind: [DaoEntityAdapter]. */
typealias GeoDbAdapter = DaoEntityAdapter

/** A prepared statement of a geo database table, by kind: [DaoStatementAdapter]. */
typealias GeoDbStatement = DaoStatementAdapter
