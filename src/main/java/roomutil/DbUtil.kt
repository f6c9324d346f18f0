package roomutil

/** Room's query helpers. */
typealias DbUtil = util.CollectionUtils
