package preferences

import android.content.Context
import app.helpers.AppUtils
import app.startup.EmojiCompatLoader

/**
 * Opens the app's stores of the filters engine.
 */
object PreferencesFactory {

    /**
     * The store called [name], or the default one when name is null: see [AppUtils.buildStorage].
     */
    @JvmStatic
    fun create(context: Context, name: String?): EmojiCompatLoader = AppUtils.buildStorage(context, name)
}
