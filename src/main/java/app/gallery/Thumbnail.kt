/*
 * Pairs an image URL with an optional label; equality and hashing compare both fields.
 */
package app.gallery

data class Thumbnail(val imageUrl: String, val label: String?) {

}
