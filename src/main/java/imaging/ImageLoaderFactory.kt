package imaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.logging.AppLogger
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Builds the loader of the pictures that notifications show.
 */
object ImageLoaderFactory {

    /**
     * A loader that keeps what it downloads in the app's cache folder.
     */
    fun create(context: Context): ImageLoader =
        ImageLoader(OkHttpClient.Builder().cache(Cache(File(context.cacheDir, "notification_images"), CACHE_SIZE)).build())

    private const val CACHE_SIZE = 5L * 1024 * 1024

    /**
     * Downloads pictures on the calling thread, which must not be the main one.
     */
    class ImageLoader(private val client: OkHttpClient) {

        /**
         * The picture at [url], or null when it cannot be downloaded or decoded.
         */
        fun loadBitmap(url: String): Bitmap? = try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (response.isSuccessful && body != null) BitmapFactory.decodeStream(body.byteStream()) else null
            }
        } catch (e: IOException) {
            AppLogger.warn("ImageLoader", "Cannot load %s: %s", url, e.message)
            null
        } catch (e: IllegalArgumentException) {
            AppLogger.warn("ImageLoader", "Invalid image url %s: %s", url, e.message)
            null
        }
    }
}
