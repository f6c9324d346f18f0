/*
 * Holds a resource name and type as a value-equal data class.
 */
package app.common.util

data class Resource(val name: String, val type: String)
