package prefs

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import androidx.preference.PreferenceManager
import java.io.File
import java.io.FileOutputStream

/**
 * The app's default shared preferences, opened on first use.
 */
class PreferencesWrapper(context: Context) {

    private val appContext = context.applicationContext

    val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(appContext)
    }

    /**
     * Writes [bitmap] as a JPEG into the app's cache (shared through the file provider) and
     * returns the file; null when the bitmap could not be encoded.
     */
    fun saveBitmap(bitmap: Bitmap): File? {
        val file = File(appContext.cacheDir, "share_image.jpg")
        val written = FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return if (written) file else null
    }
}
