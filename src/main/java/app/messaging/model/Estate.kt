/*
 * Estate reference fields, any of which may be null.
 */
package app.messaging.model

data class Estate(
    val id: String?,
    val ref: String?,
    val url: String?
)
