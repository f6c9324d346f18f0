/*
 * Pairs a push's display content with its push and search identifiers and timestamp.
 */
package push

internal data class PushNotification(

    val pushUi: PushUi,

    val pushId: String,

    val searchId: String,

    val searchTimestamp: String,
)
