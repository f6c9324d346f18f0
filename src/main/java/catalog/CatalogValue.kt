package catalog

/**
 * One value of a catalog, as the text sent for it.
 */
class CatalogValue(val value: String?)
