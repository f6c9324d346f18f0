package resources

import android.content.Context
import androidx.annotation.StringRes

/** The app's strings, for the view models that hold no context of their own. */
class ResourceProvider(context: Context) {

    private val resources = context.applicationContext.resources

    /** The string [id] of the app's resources. */
    fun getString(@StringRes id: Int): String = resources.getString(id)
}
