package app.helpers

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import it.mivenia.android.domain.ServiceLocator
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Helpers of the screens and of the app's events; the labels of the analytics sources (saved,
 * hidden, ...) extend it.
 */
abstract class CoroutineUtils {

    companion object {

        /** Where the events that are not sent yet are kept. */
        private const val PERSISTED_EVENTS_FILE = "AppEventsLogger.persistedevents"

        /**
         * The call tracking that an ad card's contact buttons report the calls placed to, as the
         * contact section of the ad detail builds it (a TaskListener over the call-tracking
         * repository).
         */
        @JvmStatic
        fun getMainScope(): app.events2.TaskListener = app.events2.TaskListener(
            app.tracking.repository.TrackCallAdvertiserRepository(
                app.common.util.NetworkUtils.getApiRetrofit().create(app.tracking.api.TrackCallApi::class.java)
            )
        )

        /** The pixel size of the dimension [resId] of [view], read on its first use. */
        @JvmStatic
        fun lazyDimension(view: View, resId: Int): Lazy<Int> =
            lazy(LazyThreadSafetyMode.NONE) { view.resources.getDimensionPixelSize(resId) }

        /** An intent that opens the activity [activityClass] of the app. */
        @JvmStatic
        fun createActivityIntent(context: Context, activityClass: Class<*>): Intent = Intent(context, activityClass)

        /**
         * Draws [view], laid out at the size it wants, into a bitmap, on [dispatcher]; the images
         * that [imageLoader] put into the view are drawn as they are now.
         */
        @JvmStatic
        suspend fun captureViewBitmap(view: View, imageLoader: coil.ImageLoader, dispatcher: CoroutineDispatcher): Bitmap =
            withContext(dispatcher) {
                val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                view.measure(unspecified, unspecified)
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                val bitmap = Bitmap.createBitmap(
                    maxOf(view.measuredWidth, 1),
                    maxOf(view.measuredHeight, 1),
                    if (imageLoader.defaults.allowRgb565) Bitmap.Config.RGB_565 else Bitmap.Config.ARGB_8888,
                )
                view.draw(Canvas(bitmap))
                bitmap
            }

        /**
         * The events kept on the device, which are taken out of it: none when none were kept or
         * what was kept cannot be read.
         */
        @JvmStatic
        fun loadPersistedEvents(): EventBatch {
            val file = persistedEventsFile()
            val events = if (file.exists()) {
                runCatching { ObjectInputStream(file.inputStream().buffered()).use { it.readObject() as EventBatch } }.getOrNull()
            } else {
                null
            }
            file.delete()
            return events ?: EventBatch(HashMap<EventKey, List<Any?>>())
        }

        /** Keeps [events] on the device until they are sent. */
        @JvmStatic
        fun persist(events: EventBatch) {
            ObjectOutputStream(persistedEventsFile().outputStream().buffered()).use { it.writeObject(events) }
        }

        private fun persistedEventsFile(): File = File(ServiceLocator.getApplication().filesDir, PERSISTED_EVENTS_FILE)
    }
}
