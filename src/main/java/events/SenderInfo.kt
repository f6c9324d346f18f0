/*
 * Holds the non-null name, email and phone of a lead or visit sender.
 */
package events

data class SenderInfo(
    val name: String,
    val email: String,
    val phone: String
)
