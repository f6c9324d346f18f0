package catalog

/**
 * A group of catalog entries.
 */
class CatalogGroup(val entries: List<Any?>)
