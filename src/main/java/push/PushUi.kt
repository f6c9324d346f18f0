/*
 * Holds a push's display strings, inbox title and line included, plus an optional image URL.
 */
package push

internal data class PushUi(

    val contentTitle: String,

    val contentText: String,

    val inboxContentTitle: String,

    val inboxLineText: String,

    val imageUrl: String?,
)
