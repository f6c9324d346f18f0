package app.map.search2

/** The pool of Room's reusable queries: [platform.QueryPool]. */
typealias QueryPool = platform.QueryPool
