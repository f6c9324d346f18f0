package app.db.util

/** Room's query helpers. */
typealias CollectionUtils = util.CollectionUtils
