/*
 * Immutable participant row data whose toString prints its fields under the label Visible.
 */
package messaging.thread

import messaging2.ParticipantType

data class VisibleItem(
    val name: String, val description: String?, val avatar: String?, val type: ParticipantType
) {
    override fun toString(): String =
        "Visible(name=$name, description=$description, avatar=$avatar, type=$type)"
}
