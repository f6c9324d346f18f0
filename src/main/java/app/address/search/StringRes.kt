/*
 * Holds the label text for the item that stands for the user's location.
 */
package app.address.search

data class StringRes(val userLocationText: String)
