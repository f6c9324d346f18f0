/*
 * Turns FCM data messages about saved searches into Android notifications and forwards refreshed
 * FCM tokens to the push service. onMessageReceived takes the first registered push handler's
 * application as context. createNotification then parses the data map into a PushNotification, or
 * returns null to drop the message. postNotification shows the result as a child notification plus
 * a group summary. Both share the "ads" group and channel; the summary always uses id 100, while
 * each child draws a random id that skips 100.
 */
package it.mivenia.android.mobileservices.push.google

import android.content.Intent
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import it.mivenia.android.domain.ServiceLocator
import imaging.ImageLoaderFactory
import it.mivenia.android.mobileservices.R
import app.logging.AppLogger
import push.ImageNotification
import push.PushNotification
import push.PushUi
import push.TextNotification
import pushhandler.PushHandlers
import app.search.ui.SearchActionFunction
import jsonconfig.JsonHolder
import utils.AppUtils
import kotlin.random.Random

/**
 * Firebase Cloud Messaging service implementation.
 */
class FcmService : FirebaseMessagingService() {

    /**
     * Catch the FCM received token and send it to the server.
     */
    override fun onNewToken(token: String) {
        AppLogger.info("FcmService", "FCM Refreshed token: %s", token)
        // The token is sent once per registered handler, not once overall; with no handlers
        // registered it is never sent.
        PushHandlers.handlers.forEach {
            AppLogger.debug("PushUtil", "sendRegistrationToServer")
            AppUtils.pushService.sendToken(token)
        }
    }

    /**
     * Builds a search notification from the message data and displays it to the user.
     *
     * @param remoteMessage Object containing the message received from Firebase Messaging Service.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLogger.info("FcmService", "Got notification")
        AppLogger.info("FcmService", "Elaborating notification")

        // Only the first registered handler processes the message
        for (handler in PushHandlers.handlers) {
            val data = remoteMessage.data
            AppLogger.debug("FcmService", "data: %s", data)
            val context = handler.application
            AppLogger.debug("FcmService", "data: %s", data)
            val notification = createNotification(data)
            // Null means the data map was empty, lacked "s", or held a malformed search, so
            // nothing is shown.
            if (notification != null) {
                postNotification(context, notification)
            }
            break
        }
    }

    /**
     * Reads the search notification from the message data, or null when the data holds no valid search.
     */
    private fun createNotification(data: Map<String, String>): PushNotification? {
        if (data.isEmpty()) return null

        val message = data["message"] ?: ""
        val appName = ServiceLocator.config.brandName
        val searchParams = data["s"]
        val pushId = data["push_id"] ?: ""
        // The "s" entry is required; without it the message names no search to open and is
        // dropped.
        if (searchParams == null) return null

        // Expected format: [searchId,...,timestamp]
        val params = searchParams.replace(Regex("[\\[\\]]"), "").split(',')
        // Brackets are stripped and the rest is split on commas, so "[42,7,1234]" gives
        // ["42","7","1234"]; any other field count, such as a search id containing a comma,
        // rejects the push.
        if (params.size != 3) {
            AppLogger.error("FcmService", "Failed to get the search params from the notification.", null, listOf(searchParams))
            return null
        }

        // Only the first and last fields are used; the middle one is ignored.
        val searchId = params[0]
        val searchTimestamp = params[2]
        AppLogger.info("FcmService", "Sending notification")
        AppLogger.info("FcmService", "Search ID: %s", searchId)
        AppLogger.info("FcmService", "Search TIMESTAMP: %s", searchTimestamp)

        // Image and text are optional JSON values; any decode exception, such as malformed JSON,
        // is swallowed and leaves the value null so the push is still shown.
        val image = try {
            JsonHolder.json.decodeFromString(ImageNotification.serializer(), data["i"] ?: "")
        } catch (e: Exception) {
            null
        }

        val text = try {
            JsonHolder.json.decodeFromString(TextNotification.serializer(), data["text"] ?: "")
        } catch (e: Exception) {
            null
        }

        // Decoded text supplies the title, the body and their space-joined form; without it the
        // brand name stands in for the title and the plain "message" entry is used.
        val pushUi = if (text != null) {
            PushUi(text.title, text.body, appName, "${text.title} ${text.body}", image?.imageUrl)
        } else {
            PushUi(appName, message, appName, message, image?.imageUrl)
        }
        AppLogger.info("FcmService", "Search NOTIF TITLE: %s", pushUi.contentTitle)
        AppLogger.info("FcmService", "Search NOTIF MESSAGE: %s", pushUi.contentText)

        return PushNotification(pushUi, pushId, searchId, searchTimestamp)
    }

    /**
     * Posting push notification based on its visual layout.
     */
    private fun postNotification(
        context: Context,
        notification: PushNotification
    ) {
        AppLogger.debug("FcmService", "Posting notification")
        val imageLoader = ImageLoaderFactory.create(context)
        val openSearch = SearchActionFunction(context, notification)

        // Create the pending intent
        val intent = AppUtils.pushIntentManager.createIntent(context).apply {
            // The summary's tap intent carries the search id and a flag marking the start as
            // coming from a push.
            putExtra("are_grouped_notification", notification.searchId)
            putExtra("arg_start_search_from_push", true)
        }

        // Prepare title
        val title = notification.pushUi.contentTitle
        // Wrapping the context in AppTheme lets the attribute read by getThemeAttrSecondary
        // resolve against the app theme rather than the service context.
        val contextWrapper = ContextThemeWrapper(context, R.style.AppTheme)
        // Request code 1 keeps the summary's PendingIntent apart from the child's, which uses code
        // 0. With FLAG_UPDATE_CURRENT a later push reuses a matching PendingIntent and replaces
        // its extras, and FLAG_IMMUTABLE stops other apps from altering it.
        val pendingIntent = PendingIntent.getActivity(
            contextWrapper,
            1,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Create the group summary notification
        val notificationGroup = NotificationCompat
            .Builder(contextWrapper, "indomio_default_notification_channel")
            .apply {
                setSmallIcon(R.drawable.ic_notification)
                setContentTitle(title)
                setContentIntent(pendingIntent)
                setColor(AppUtils.getThemeAttrSecondary(contextWrapper))
                // GROUP_ALERT_CHILDREN lets only the child notifications sound or vibrate, so
                // re-posting the summary for each push stays silent.
                setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                setGroupSummary(true)
                setGroup("ads")
                setAutoCancel(true)
            }.build()

        // Open search
        val openSearchIntent = openSearch() as Intent

        val contextWrapper1 = ContextThemeWrapper(context, R.style.AppTheme)
        val pendingIntent1 = PendingIntent.getActivity(
            contextWrapper1,
            0,
            openSearchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val content = notification.pushUi.contentText
        val pushNotificationBuilder = NotificationCompat
            .Builder(contextWrapper1, "indomio_default_notification_channel")
            .apply {
                setContentTitle(title)
                setContentText(content)
                setSmallIcon(R.drawable.ic_notification)
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                setColor(AppUtils.getThemeAttrSecondary(contextWrapper1))
                setContentIntent(pendingIntent1)
                setAutoCancel(true)
                setGroup("ads")
            }

        // Check if we have a bitmap for the notification image
        val largeIcon: Bitmap? = notification.pushUi.imageUrl
            ?.takeUnless { it.isBlank() }
            ?.let { url -> imageLoader.loadBitmap(url) }

        // A null or blank imageUrl skips loading and leaves largeIcon null, so only the small icon
        // appears.
        pushNotificationBuilder.setLargeIcon(largeIcon)

        // With a bitmap, the expanded view shows it as a big picture, and bigLargeIcon(null) hides
        // the large icon there so the image is not shown twice; without one, BigTextStyle shows
        // the full content.
        val style = if (largeIcon == null) NotificationCompat
            .BigTextStyle()
            .setBigContentTitle(title)
            .bigText(content)
        else NotificationCompat
            .BigPictureStyle()
            .setBigContentTitle(title)
            .setSummaryText(content)
            .bigPicture(largeIcon)
            .bigLargeIcon(null as Bitmap?)

        pushNotificationBuilder.setStyle(style)

        // Send notification to user.
        val notificationManager = NotificationManagerCompat.from(context)

        // Notify the notification to the user
        val nextInt = Random.nextInt(999).let { if (it >= 100) it + 1 else it }
        // Ids come from 0..999 except 100, so a new push replaces an earlier one only when the ids coincide.
        // The summary uses the fixed id 100, so each push updates it in place.
        notificationManager.notify(nextInt, pushNotificationBuilder.build())

        // Notify the grouped notification
        notificationManager.notify(100, notificationGroup)
    }
}
