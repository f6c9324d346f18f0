package database

/** Room's query helpers. */
typealias CollectionUtils = util.CollectionUtils
