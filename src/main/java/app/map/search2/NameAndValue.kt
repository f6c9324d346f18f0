package app.map.search2

/**
 * Only the value may be null; the name is always required.
 */
class NameAndValue(@JvmField val name: String, @JvmField val value: String?)
