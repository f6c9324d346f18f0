package navigation

import android.content.Context
import app.util.AppUtils.Companion.mainActivityIntent

/**
 * The action of a placeholder that has no navigator of its own: back to the main screen, reusing
 * it when it is already in the task.
 */
class DefaultNavigator(private val context: Context) : () -> Unit {

    override fun invoke() {
        context.startActivity(context.mainActivityIntent())
    }
}
